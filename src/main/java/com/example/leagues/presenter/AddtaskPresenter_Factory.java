/*
 * Factory that builds an AddtaskPresenter on demand. get() takes one AddtaskApi and one SmscodeApi
 * from their providers, constructs a new presenter with them, runs the members injector over it
 * and returns it. Each call to get() yields a separate presenter, while whether the API objects
 * are shared depends on the providers.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.AddtaskApi;
import com.example.leagues.net.SmscodeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddtaskPresenter_Factory implements Factory<AddtaskPresenter> {
  private final MembersInjector<AddtaskPresenter> addtaskPresenterMembersInjector;
  private final Provider<AddtaskApi> addtaskApiProvider;
  private final Provider<SmscodeApi> smscodeApiProvider;

  public AddtaskPresenter_Factory(
      MembersInjector<AddtaskPresenter> addtaskPresenterMembersInjector,
      Provider<AddtaskApi> addtaskApiProvider,
      Provider<SmscodeApi> smscodeApiProvider) {
    this.addtaskPresenterMembersInjector = addtaskPresenterMembersInjector;
    this.addtaskApiProvider = addtaskApiProvider;
    this.smscodeApiProvider = smscodeApiProvider;
  }

  @Override
  public AddtaskPresenter get() {
    // Constructor injection comes first, then field and method injection through the members
    // injector, so every injected member is set before the presenter is handed out.
    return MembersInjectors.injectMembers(
        addtaskPresenterMembersInjector,
        new AddtaskPresenter(addtaskApiProvider.get(), smscodeApiProvider.get()));
  }

  public static Factory<AddtaskPresenter> create(
      MembersInjector<AddtaskPresenter> addtaskPresenterMembersInjector,
      Provider<AddtaskApi> addtaskApiProvider,
      Provider<SmscodeApi> smscodeApiProvider) {
    return new AddtaskPresenter_Factory(
        addtaskPresenterMembersInjector, addtaskApiProvider, smscodeApiProvider);
  }
}
