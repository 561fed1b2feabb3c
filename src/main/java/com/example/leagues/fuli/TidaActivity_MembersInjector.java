/*
 * Implements Dagger's MembersInjector for TidaActivity by holding a TidaPresenter provider and
 * passing it, with each activity given to injectMembers, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.example.leagues.fuli;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.TidaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TidaActivity_MembersInjector implements MembersInjector<TidaActivity> {
  private final Provider<TidaPresenter> mPresenterProvider;

  public TidaActivity_MembersInjector(Provider<TidaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TidaActivity> create(
      Provider<TidaPresenter> mPresenterProvider) {
    return new TidaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TidaActivity instance) {
    // A null activity fails here with a NullPointerException, before the provider reaches the
    // shared injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider object itself is handed over, not a presenter taken from it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
