/*
 * Injects TryPlayActivity's presenter, a TidaPresenter. It holds its Provider, and injectMembers
 * passes the activity and the provider to BaseActivity_MembersInjector.injectMPresenter, which
 * sets mPresenter. A null activity is rejected with a NullPointerException before any assignment.
 */
package com.example.leagues.fuli;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.TidaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TryPlayActivity_MembersInjector implements MembersInjector<TryPlayActivity> {
  private final Provider<TidaPresenter> mPresenterProvider;

  public TryPlayActivity_MembersInjector(Provider<TidaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TryPlayActivity> create(
      Provider<TidaPresenter> mPresenterProvider) {
    return new TryPlayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TryPlayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
