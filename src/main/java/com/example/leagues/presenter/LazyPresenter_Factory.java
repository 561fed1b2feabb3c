/*
 * Factory for LazyPresenter. Each get() asks its three providers for a HotListApi, an
 * AuthorRadomApi and a NewsArticleApi and passes them to the LazyPresenter constructor in that
 * order. It then applies the members injector to the new object and returns it.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.AuthorRadomApi;
import com.example.leagues.net.HotListApi;
import com.example.leagues.net.NewsArticleApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LazyPresenter_Factory implements Factory<LazyPresenter> {
  private final MembersInjector<LazyPresenter> lazyPresenterMembersInjector;
  /**
   * The providers are stored as given and not queried until get(), so a provider that cannot
   * supply its object fails only when a presenter is requested.
   */
  private final Provider<HotListApi> hotListApiProvider;
  private final Provider<AuthorRadomApi> authorRadomApiProvider;
  private final Provider<NewsArticleApi> newsArticleApiProvider;

  public LazyPresenter_Factory(
      MembersInjector<LazyPresenter> lazyPresenterMembersInjector,
      Provider<HotListApi> hotListApiProvider,
      Provider<AuthorRadomApi> authorRadomApiProvider,
      Provider<NewsArticleApi> newsArticleApiProvider) {
    this.lazyPresenterMembersInjector = lazyPresenterMembersInjector;
    this.hotListApiProvider = hotListApiProvider;
    this.authorRadomApiProvider = authorRadomApiProvider;
    this.newsArticleApiProvider = newsArticleApiProvider;
  }

  @Override
  public LazyPresenter get() {
    return MembersInjectors.injectMembers(
        lazyPresenterMembersInjector,
        new LazyPresenter(
            hotListApiProvider.get(), authorRadomApiProvider.get(), newsArticleApiProvider.get()));
  }

  /**
   * Same as calling the constructor; the argument order is the injector, then the hot list, author
   * and news article providers.
   */
  public static Factory<LazyPresenter> create(
      MembersInjector<LazyPresenter> lazyPresenterMembersInjector,
      Provider<HotListApi> hotListApiProvider,
      Provider<AuthorRadomApi> authorRadomApiProvider,
      Provider<NewsArticleApi> newsArticleApiProvider) {
    return new LazyPresenter_Factory(
        lazyPresenterMembersInjector,
        hotListApiProvider,
        authorRadomApiProvider,
        newsArticleApiProvider);
  }
}
