/*
 * Acts as the Dagger factory for TaskPresenter: get() takes a TaskApi from its provider,
 * constructs a new presenter with it, and runs the members injector on that presenter before
 * returning it. create() builds the factory from the same two arguments.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.TaskApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskPresenter_Factory implements Factory<TaskPresenter> {
  private final MembersInjector<TaskPresenter> taskPresenterMembersInjector;

  private final Provider<TaskApi> taskApiProvider;


  public TaskPresenter_Factory(MembersInjector<TaskPresenter> taskPresenterMembersInjector,
      Provider<TaskApi> taskApiProvider) {
    this.taskPresenterMembersInjector = taskPresenterMembersInjector;
    this.taskApiProvider = taskApiProvider;
  }

  @Override
  public TaskPresenter get() {
    // Every get() call performs a fresh provider lookup and creates a fresh presenter.
    return MembersInjectors.injectMembers(taskPresenterMembersInjector, new TaskPresenter(taskApiProvider.get()));
  }

  public static Factory<TaskPresenter> create(MembersInjector<TaskPresenter> taskPresenterMembersInjector, Provider<TaskApi> taskApiProvider) {
    return new TaskPresenter_Factory(taskPresenterMembersInjector, taskApiProvider);
  }
}
