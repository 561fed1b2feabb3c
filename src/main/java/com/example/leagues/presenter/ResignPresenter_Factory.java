/*
 * Builds a ResignPresenter from a ResignApi provider and a SmscodeApi provider. get() constructs
 * the presenter with one instance from each, then hands it to the members injector to fill its
 * injected fields. The injector returns the same presenter. create is a static shortcut that wraps
 * the three inputs in this factory.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.ResignApi;
import com.example.leagues.net.SmscodeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ResignPresenter on every get(); nothing is cached here.
 */
public final class ResignPresenter_Factory implements Factory<ResignPresenter> {
  private final MembersInjector<ResignPresenter> resignPresenterMembersInjector;
  private final Provider<ResignApi> resignApiProvider;
  private final Provider<SmscodeApi> smscodeApiProvider;

  public ResignPresenter_Factory(
      MembersInjector<ResignPresenter> resignPresenterMembersInjector,
      Provider<ResignApi> resignApiProvider,
      Provider<SmscodeApi> smscodeApiProvider) {
    this.resignPresenterMembersInjector = resignPresenterMembersInjector;
    this.resignApiProvider = resignApiProvider;
    this.smscodeApiProvider = smscodeApiProvider;
  }

  @Override
  public ResignPresenter get() {
    // Field injection needs the instance, so the constructor call comes first. The presenter is
    // rebuilt and both providers are queried each time get() runs.
    return MembersInjectors.injectMembers(
        resignPresenterMembersInjector,
        new ResignPresenter(resignApiProvider.get(), smscodeApiProvider.get()));
  }

  public static Factory<ResignPresenter> create(
      MembersInjector<ResignPresenter> resignPresenterMembersInjector,
      Provider<ResignApi> resignApiProvider,
      Provider<SmscodeApi> smscodeApiProvider) {
    return new ResignPresenter_Factory(
        resignPresenterMembersInjector, resignApiProvider, smscodeApiProvider);
  }
}
