/*
 * Factory whose get() builds a new MyTaskPresenter each time from a MyTaskApi out of its provider.
 * It then runs the members injector on that presenter and returns the same object.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.MyTaskApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyTaskPresenter_Factory implements Factory<MyTaskPresenter> {
  private final MembersInjector<MyTaskPresenter> myTaskPresenterMembersInjector;
  private final Provider<MyTaskApi> myTaskApiProvider;

  public MyTaskPresenter_Factory(
      MembersInjector<MyTaskPresenter> myTaskPresenterMembersInjector,
      Provider<MyTaskApi> myTaskApiProvider) {
    this.myTaskPresenterMembersInjector = myTaskPresenterMembersInjector;
    this.myTaskApiProvider = myTaskApiProvider;
  }

  @Override
  public MyTaskPresenter get() {
    // The presenter is constructed before member injection, so its constructor cannot rely on
    // members that the injector sets.
    return MembersInjectors.injectMembers(
        myTaskPresenterMembersInjector, new MyTaskPresenter(myTaskApiProvider.get()));
  }

  public static Factory<MyTaskPresenter> create(
      MembersInjector<MyTaskPresenter> myTaskPresenterMembersInjector,
      Provider<MyTaskApi> myTaskApiProvider) {
    return new MyTaskPresenter_Factory(myTaskPresenterMembersInjector, myTaskApiProvider);
  }
}
