/*
 * Factory for LisApi: each get obtains a client builder and has provideLisApi build a Retrofit
 * service from it and wrap it with LisApi.getLisApi. The result is then checked for null.
 */
package com.example.leagues.module;

import com.example.leagues.net.LisApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideLisApiFactory implements Factory<LisApi> {
  /**
   * The module whose provideLisApi is called on each get; the factory holds a reference to it.
   */
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideLisApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public LisApi get() {
    return Preconditions.checkNotNull(
        module.provideLisApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LisApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideLisApiFactory(module, builderProvider);
  }
}
