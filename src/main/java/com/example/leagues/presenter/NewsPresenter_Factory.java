/*
 * Builds NewsPresenter instances for Dagger: get() pulls one HotApi, one RecApi and one LisApi
 * from the stored providers, passes them to the NewsPresenter constructor, then runs the members
 * injector on the new object before returning it. create() is a static alternative to the
 * constructor and takes the same four arguments.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.HotApi;
import com.example.leagues.net.LisApi;
import com.example.leagues.net.RecApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NewsPresenter_Factory implements Factory<NewsPresenter> {
  private final MembersInjector<NewsPresenter> newsPresenterMembersInjector;

  private final Provider<HotApi> hotApiProvider;

  private final Provider<RecApi> recApiProvider;

  private final Provider<LisApi> lisApiProvider;


  public NewsPresenter_Factory(MembersInjector<NewsPresenter> newsPresenterMembersInjector,
      Provider<HotApi> hotApiProvider,
      Provider<RecApi> recApiProvider,
      Provider<LisApi> lisApiProvider) {
    this.newsPresenterMembersInjector = newsPresenterMembersInjector;
    this.hotApiProvider = hotApiProvider;
    this.recApiProvider = recApiProvider;
    this.lisApiProvider = lisApiProvider;
  }

  @Override
  public NewsPresenter get() {
    // Each call makes a new NewsPresenter, and the three providers are read in
    // constructor-argument order: hot, then rec, then lis.
    return MembersInjectors.injectMembers(newsPresenterMembersInjector, new NewsPresenter(hotApiProvider.get(), recApiProvider.get(), lisApiProvider.get()));
  }

  public static Factory<NewsPresenter> create(MembersInjector<NewsPresenter> newsPresenterMembersInjector, Provider<HotApi> hotApiProvider, Provider<RecApi> recApiProvider, Provider<LisApi> lisApiProvider) {
    return new NewsPresenter_Factory(newsPresenterMembersInjector, hotApiProvider, recApiProvider, lisApiProvider);
  }
}
