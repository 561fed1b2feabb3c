/*
 * Dagger members injector for WenActivity: create and the constructor keep a provider of
 * NewsPresenter, and injectMembers rejects a null activity with a NullPointerException. It then
 * passes the activity and provider to BaseActivity_MembersInjector to set the presenter field.
 */
package com.example.leagues.home;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.NewsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WenActivity_MembersInjector implements MembersInjector<WenActivity> {
  private final Provider<NewsPresenter> mPresenterProvider;

  public WenActivity_MembersInjector(Provider<NewsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WenActivity> create(Provider<NewsPresenter> mPresenterProvider) {
    return new WenActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
