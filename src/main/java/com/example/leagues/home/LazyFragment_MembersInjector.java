/*
 * Sets the presenter on a LazyFragment. injectMembers rejects a null fragment with
 * NullPointerException; otherwise it passes the fragment and the stored LazyPresenter provider to
 * the base-fragment injector.
 */
package com.example.leagues.home;

import com.example.leagues.base.BaseFragment_MembersInjector;
import com.example.leagues.presenter.LazyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LazyFragment_MembersInjector implements MembersInjector<LazyFragment> {
  private final Provider<LazyPresenter> mPresenterProvider;

  public LazyFragment_MembersInjector(Provider<LazyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LazyFragment> create(Provider<LazyPresenter> mPresenterProvider) {
    return new LazyFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LazyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field belongs to BaseFragment, so its injector does the setting.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
