/*
 * Factory that creates a new ArticlePresenter on each get(). It takes an ArticleListApi from its
 * provider, then lets the members injector fill any injectable members before returning the
 * presenter.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.ArticleListApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ArticlePresenter_Factory implements Factory<ArticlePresenter> {
  private final MembersInjector<ArticlePresenter> articlePresenterMembersInjector;
  private final Provider<ArticleListApi> articleListApiProvider;

  public ArticlePresenter_Factory(
      MembersInjector<ArticlePresenter> articlePresenterMembersInjector,
      Provider<ArticleListApi> articleListApiProvider) {
    this.articlePresenterMembersInjector = articlePresenterMembersInjector;
    this.articleListApiProvider = articleListApiProvider;
  }

  @Override
  public ArticlePresenter get() {
    return MembersInjectors.injectMembers(
        articlePresenterMembersInjector, new ArticlePresenter(articleListApiProvider.get()));
  }

  /**
   * Static shorthand for the constructor. It stores the injector and provider without calling
   * either, so nothing is built until get().
   */
  public static Factory<ArticlePresenter> create(
      MembersInjector<ArticlePresenter> articlePresenterMembersInjector,
      Provider<ArticleListApi> articleListApiProvider) {
    return new ArticlePresenter_Factory(articlePresenterMembersInjector, articleListApiProvider);
  }
}
