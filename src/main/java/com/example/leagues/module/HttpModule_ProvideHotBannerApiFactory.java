/*
 * HotBannerApi factory: the constructor stores the module and builder provider, and get calls
 * provideHotBannerApi with a freshly obtained builder. No Retrofit or client is kept here between
 * calls.
 */
package com.example.leagues.module;

import com.example.leagues.net.HotBannerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideHotBannerApiFactory implements Factory<HotBannerApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideHotBannerApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public HotBannerApi get() {
    // A null from the module triggers a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideHotBannerApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HotBannerApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideHotBannerApiFactory(module, builderProvider);
  }
}
