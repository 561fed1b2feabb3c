/*
 * Factory that builds a separate NewsListPresenter on every get() from a NewsListApi out of its
 * provider. It then applies the members injector and returns the presenter.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.NewsListApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NewsListPresenter_Factory implements Factory<NewsListPresenter> {
  private final MembersInjector<NewsListPresenter> newsListPresenterMembersInjector;
  private final Provider<NewsListApi> newsListApiProvider;

  public NewsListPresenter_Factory(
      MembersInjector<NewsListPresenter> newsListPresenterMembersInjector,
      Provider<NewsListApi> newsListApiProvider) {
    this.newsListPresenterMembersInjector = newsListPresenterMembersInjector;
    this.newsListApiProvider = newsListApiProvider;
  }

  @Override
  public NewsListPresenter get() {
    return MembersInjectors.injectMembers(
        newsListPresenterMembersInjector, new NewsListPresenter(newsListApiProvider.get()));
  }

  /**
   * Builds the factory from the injector and the provider; neither is used until get() is called.
   */
  public static Factory<NewsListPresenter> create(
      MembersInjector<NewsListPresenter> newsListPresenterMembersInjector,
      Provider<NewsListApi> newsListApiProvider) {
    return new NewsListPresenter_Factory(newsListPresenterMembersInjector, newsListApiProvider);
  }
}
