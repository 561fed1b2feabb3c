/*
 * Supplies NewsArticleApi instances to the injection graph: each get() takes a fresh value from
 * builderProvider, hands that OkHttpClient.Builder to the module's provideNewsArticleApi and
 * returns the result, holding no cache of its own.
 */
package com.example.leagues.module;

import com.example.leagues.net.NewsArticleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideNewsArticleApiFactory implements Factory<NewsArticleApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideNewsArticleApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public NewsArticleApi get() {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // code being injected.
    return Preconditions.checkNotNull(
        module.provideNewsArticleApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsArticleApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideNewsArticleApiFactory(module, builderProvider);
  }
}
