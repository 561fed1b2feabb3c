/*
 * Supplies a WActivity with its presenter. The injector keeps a provider of MyTaskPresenter and,
 * for each activity handed to it, passes that provider to BaseActivity's presenter injector.
 */
package com.example.leagues.main;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.MyTaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WActivity_MembersInjector implements MembersInjector<WActivity> {
  private final Provider<MyTaskPresenter> mPresenterProvider;

  public WActivity_MembersInjector(Provider<MyTaskPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WActivity> create(Provider<MyTaskPresenter> mPresenterProvider) {
    return new WActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WActivity instance) {
    // A null activity is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
