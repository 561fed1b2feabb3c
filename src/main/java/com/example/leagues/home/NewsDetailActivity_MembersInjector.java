/*
 * Dagger members injector for NewsDetailActivity. It keeps a provider of ArticlePresenter and, in
 * injectMembers, passes it to the base activity's injector, which sets the presenter field.
 */
package com.example.leagues.home;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.ArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsDetailActivity_MembersInjector implements MembersInjector<NewsDetailActivity> {
  private final Provider<ArticlePresenter> mPresenterProvider;

  public NewsDetailActivity_MembersInjector(Provider<ArticlePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewsDetailActivity> create(
      Provider<ArticlePresenter> mPresenterProvider) {
    return new NewsDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewsDetailActivity instance) {
    // A null instance is rejected with a NullPointerException before anything is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
