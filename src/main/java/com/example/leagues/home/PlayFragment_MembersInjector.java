/*
 * Sets the presenter on a PlayFragment. It keeps the PlayPresenter provider it was created with
 * and passes that provider, together with each fragment, to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.example.leagues.home;

import com.example.leagues.base.BaseFragment_MembersInjector;
import com.example.leagues.presenter.PlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayFragment_MembersInjector implements MembersInjector<PlayFragment> {
  private final Provider<PlayPresenter> mPresenterProvider;

  public PlayFragment_MembersInjector(Provider<PlayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PlayFragment> create(Provider<PlayPresenter> mPresenterProvider) {
    return new PlayFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PlayFragment instance) {
    // A null fragment is rejected up front with a NullPointerException and never reaches the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
