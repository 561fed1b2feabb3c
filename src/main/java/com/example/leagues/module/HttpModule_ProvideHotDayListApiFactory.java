/*
 * Dagger factory for HotDayListApi. get is its only work: it calls provideHotDayListApi with a
 * builder from the stored provider and refuses a null result.
 */
package com.example.leagues.module;

import com.example.leagues.net.HotDayListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideHotDayListApiFactory implements Factory<HotDayListApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideHotDayListApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public HotDayListApi get() {
    // The builder is taken inside get, not in the constructor, so creating the factory makes no
    // network objects; they are made only when HotDayListApi is requested.
    return Preconditions.checkNotNull(
        module.provideHotDayListApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HotDayListApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideHotDayListApiFactory(module, builderProvider);
  }
}
