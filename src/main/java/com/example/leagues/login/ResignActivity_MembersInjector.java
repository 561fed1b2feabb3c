/*
 * Dagger members injector for ResignActivity that holds a provider of ResignPresenter.
 * injectMembers passes the activity and that provider to the base activity's injector, which fills
 * the presenter field, and create builds an injector from the provider.
 */
package com.example.leagues.login;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.ResignPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResignActivity_MembersInjector implements MembersInjector<ResignActivity> {
  private final Provider<ResignPresenter> mPresenterProvider;

  public ResignActivity_MembersInjector(Provider<ResignPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResignActivity> create(
      Provider<ResignPresenter> mPresenterProvider) {
    return new ResignActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResignActivity instance) {
    // A null target is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
