/*
 * Injects FinishActivity's presenter by handing the stored provider to
 * BaseActivity_MembersInjector; create is a static factory for the same injector.
 */
package com.example.leagues.fuli;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.AddtaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinishActivity_MembersInjector implements MembersInjector<FinishActivity> {
  private final Provider<AddtaskPresenter> mPresenterProvider;

  public FinishActivity_MembersInjector(Provider<AddtaskPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FinishActivity> create(
      Provider<AddtaskPresenter> mPresenterProvider) {
    return new FinishActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FinishActivity instance) {
    // A null target is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.<AddtaskPresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
