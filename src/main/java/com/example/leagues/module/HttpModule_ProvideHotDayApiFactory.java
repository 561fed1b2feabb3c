/*
 * Delivers HotDayApi through provideHotDayApi: on each get a builder is fetched from
 * builderProvider, the module builds the service from it, and the result is checked against null
 * before it is returned.
 */
package com.example.leagues.module;

import com.example.leagues.net.HotDayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideHotDayApiFactory implements Factory<HotDayApi> {
  private final HttpModule module;
  /**
   * Source of the OkHttp builder; with HttpModule_OkHttpFactory it yields a new builder with
   * 10-second timeouts every time.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideHotDayApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public HotDayApi get() {
    return Preconditions.checkNotNull(
        module.provideHotDayApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HotDayApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideHotDayApiFactory(module, builderProvider);
  }
}
