/*
 * Factory that, on each get(), builds a new AuthorPresenter from one AuthorApi and one
 * AuthorListApi taken from their providers. It then runs the members injector over the presenter
 * before returning it.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.AuthorApi;
import com.example.leagues.net.AuthorListApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AuthorPresenter_Factory implements Factory<AuthorPresenter> {
  private final MembersInjector<AuthorPresenter> authorPresenterMembersInjector;
  private final Provider<AuthorApi> authorApiProvider;
  private final Provider<AuthorListApi> authorListApiProvider;

  public AuthorPresenter_Factory(
      MembersInjector<AuthorPresenter> authorPresenterMembersInjector,
      Provider<AuthorApi> authorApiProvider,
      Provider<AuthorListApi> authorListApiProvider) {
    this.authorPresenterMembersInjector = authorPresenterMembersInjector;
    this.authorApiProvider = authorApiProvider;
    this.authorListApiProvider = authorListApiProvider;
  }

  @Override
  public AuthorPresenter get() {
    // Arguments follow the constructor's order, AuthorApi then AuthorListApi. Each provider is
    // asked once per get(), so whether instances are shared depends on how the providers were set
    // up.
    return MembersInjectors.injectMembers(
        authorPresenterMembersInjector,
        new AuthorPresenter(authorApiProvider.get(), authorListApiProvider.get()));
  }

  public static Factory<AuthorPresenter> create(
      MembersInjector<AuthorPresenter> authorPresenterMembersInjector,
      Provider<AuthorApi> authorApiProvider,
      Provider<AuthorListApi> authorListApiProvider) {
    return new AuthorPresenter_Factory(
        authorPresenterMembersInjector, authorApiProvider, authorListApiProvider);
  }
}
