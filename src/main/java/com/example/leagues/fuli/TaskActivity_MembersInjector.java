/*
 * Injects TaskActivity's presenter. It holds a Provider of TaskPresenter, and injectMembers passes
 * the activity and the provider to BaseActivity_MembersInjector.injectMPresenter, which sets
 * mPresenter. A null activity is rejected with a NullPointerException before anything is set.
 */
package com.example.leagues.fuli;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.TaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskActivity_MembersInjector implements MembersInjector<TaskActivity> {
  private final Provider<TaskPresenter> mPresenterProvider;

  public TaskActivity_MembersInjector(Provider<TaskPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TaskActivity> create(
      Provider<TaskPresenter> mPresenterProvider) {
    return new TaskActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TaskActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
