/*
 * Builds a ForgetPresenter from two API providers. get() asks each provider for its instance and
 * hands both to the constructor. It then passes the new presenter through the members injector,
 * which fills its injected fields and returns that same object. create only bundles the three
 * inputs into a factory.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.ForgetApi;
import com.example.leagues.net.SmscodeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ForgetPresenter on every get(); nothing is cached here.
 */
public final class ForgetPresenter_Factory implements Factory<ForgetPresenter> {
  private final MembersInjector<ForgetPresenter> forgetPresenterMembersInjector;
  private final Provider<ForgetApi> forgetApiProvider;
  private final Provider<SmscodeApi> smscodeApiProvider;

  public ForgetPresenter_Factory(
      MembersInjector<ForgetPresenter> forgetPresenterMembersInjector,
      Provider<ForgetApi> forgetApiProvider,
      Provider<SmscodeApi> smscodeApiProvider) {
    this.forgetPresenterMembersInjector = forgetPresenterMembersInjector;
    this.forgetApiProvider = forgetApiProvider;
    this.smscodeApiProvider = smscodeApiProvider;
  }

  @Override
  public ForgetPresenter get() {
    // The constructor runs before member injection because the injector works on an existing
    // object. The providers are asked again on every call, so whether the APIs are shared is up to
    // them.
    return MembersInjectors.injectMembers(
        forgetPresenterMembersInjector,
        new ForgetPresenter(forgetApiProvider.get(), smscodeApiProvider.get()));
  }

  public static Factory<ForgetPresenter> create(
      MembersInjector<ForgetPresenter> forgetPresenterMembersInjector,
      Provider<ForgetApi> forgetApiProvider,
      Provider<SmscodeApi> smscodeApiProvider) {
    return new ForgetPresenter_Factory(
        forgetPresenterMembersInjector, forgetApiProvider, smscodeApiProvider);
  }
}
