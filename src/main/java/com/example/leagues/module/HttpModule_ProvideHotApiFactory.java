/*
 * Dagger factory for HotApi: get combines the stored module with a builder taken from
 * builderProvider through provideHotApi, and rejects null with a NullPointerException.
 */
package com.example.leagues.module;

import com.example.leagues.net.HotApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideHotApiFactory implements Factory<HotApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideHotApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public HotApi get() {
    // Each call runs the whole chain again (builder, client, Retrofit, service, wrapper), so
    // keeping the returned HotApi avoids rebuilding it.
    return Preconditions.checkNotNull(
        module.provideHotApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HotApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideHotApiFactory(module, builderProvider);
  }
}
