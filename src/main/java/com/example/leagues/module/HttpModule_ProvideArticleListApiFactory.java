/*
 * Supplies ArticleListApi to Dagger by delegating to HttpModule.provideArticleListApi. The module
 * and builder provider are fixed at construction, and get only combines them, keeping no result
 * between calls.
 */
package com.example.leagues.module;

import com.example.leagues.net.ArticleListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideArticleListApiFactory implements Factory<ArticleListApi> {
  private final HttpModule module;
  /**
   * Queried once per get, so the builder reaching the module is whatever this provider returns at
   * that moment; with HttpModule_OkHttpFactory that is a fresh one.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideArticleListApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ArticleListApi get() {
    return Preconditions.checkNotNull(
        module.provideArticleListApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleListApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideArticleListApiFactory(module, builderProvider);
  }
}
