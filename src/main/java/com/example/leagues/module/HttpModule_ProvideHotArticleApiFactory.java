/*
 * Builds HotArticleApi for Dagger: get requests a client builder and hands it to
 * provideHotArticleApi, which creates the Retrofit service over the module's base URL. The wrapper
 * is returned after a null check.
 */
package com.example.leagues.module;

import com.example.leagues.net.HotArticleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideHotArticleApiFactory implements Factory<HotArticleApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideHotArticleApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public HotArticleApi get() {
    return Preconditions.checkNotNull(
        module.provideHotArticleApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory method returning the same object the constructor would, typed as Factory of
   * HotArticleApi.
   */
  public static Factory<HotArticleApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideHotArticleApiFactory(module, builderProvider);
  }
}
