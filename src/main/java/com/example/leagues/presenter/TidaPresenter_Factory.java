/*
 * Provides TidaPresenter to Dagger: get() pulls a ListApi and a CutterApi from the stored
 * providers, passes them to the TidaPresenter constructor in that order, and runs the members
 * injector on the new presenter before returning it. create() is a static route to the same
 * constructor.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.CutterApi;
import com.example.leagues.net.ListApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TidaPresenter_Factory implements Factory<TidaPresenter> {
  private final MembersInjector<TidaPresenter> tidaPresenterMembersInjector;

  private final Provider<ListApi> listApiProvider;

  private final Provider<CutterApi> cutterApiProvider;


  public TidaPresenter_Factory(MembersInjector<TidaPresenter> tidaPresenterMembersInjector,
      Provider<ListApi> listApiProvider,
      Provider<CutterApi> cutterApiProvider) {
    this.tidaPresenterMembersInjector = tidaPresenterMembersInjector;
    this.listApiProvider = listApiProvider;
    this.cutterApiProvider = cutterApiProvider;
  }

  @Override
  public TidaPresenter get() {
    // Every call builds a new presenter, and the list provider is read before the cutter provider.
    return MembersInjectors.injectMembers(tidaPresenterMembersInjector, new TidaPresenter(listApiProvider.get(), cutterApiProvider.get()));
  }

  public static Factory<TidaPresenter> create(MembersInjector<TidaPresenter> tidaPresenterMembersInjector, Provider<ListApi> listApiProvider, Provider<CutterApi> cutterApiProvider) {
    return new TidaPresenter_Factory(tidaPresenterMembersInjector, listApiProvider, cutterApiProvider);
  }
}
