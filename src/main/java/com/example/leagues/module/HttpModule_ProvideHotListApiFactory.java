/*
 * Supplies HotListApi: get passes a builder from builderProvider to HttpModule.provideHotListApi
 * and returns the wrapped service. It throws a NullPointerException if the module returns null.
 */
package com.example.leagues.module;

import com.example.leagues.net.HotListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideHotListApiFactory implements Factory<HotListApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideHotListApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public HotListApi get() {
    return Preconditions.checkNotNull(
        module.provideHotListApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the arguments are not checked here and are only used once get runs.
   */
  public static Factory<HotListApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideHotListApiFactory(module, builderProvider);
  }
}
