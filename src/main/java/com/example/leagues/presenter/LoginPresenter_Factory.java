/*
 * Factory that makes a new LoginPresenter on each get() from a LoginApi taken from its provider.
 * It then lets the members injector fill the presenter's injectable members before returning it.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.LoginApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;
  private final Provider<LoginApi> loginApiProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginApi> loginApiProvider) {
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.loginApiProvider = loginApiProvider;
  }

  @Override
  public LoginPresenter get() {
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector, new LoginPresenter(loginApiProvider.get()));
  }

  /**
   * Static way to build the factory. It keeps the injector and provider for later and makes no
   * presenter itself.
   */
  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginApi> loginApiProvider) {
    return new LoginPresenter_Factory(loginPresenterMembersInjector, loginApiProvider);
  }
}
