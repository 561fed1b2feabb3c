/*
 * Dagger injector that puts a MyTaskPresenter from its provider into the presenter field that
 * YActivity inherits from BaseActivity.
 */
package com.example.leagues.main;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.MyTaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YActivity_MembersInjector implements MembersInjector<YActivity> {
  private final Provider<MyTaskPresenter> mPresenterProvider;

  public YActivity_MembersInjector(Provider<MyTaskPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<YActivity> create(Provider<MyTaskPresenter> mPresenterProvider) {
    return new YActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(YActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment is delegated to the base class's injector, because the field is declared there
    // and not in YActivity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
