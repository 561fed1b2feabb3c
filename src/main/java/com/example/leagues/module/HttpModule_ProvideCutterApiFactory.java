/*
 * CutterApi factory: get obtains a client builder, lets HttpModule.provideCutterApi build and wrap
 * the Retrofit service, and rejects a null result with a NullPointerException.
 */
package com.example.leagues.module;

import com.example.leagues.net.CutterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideCutterApiFactory implements Factory<CutterApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideCutterApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public CutterApi get() {
    return Preconditions.checkNotNull(
        module.provideCutterApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, but returns the object typed as Factory so callers depend only
   * on get.
   */
  public static Factory<CutterApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideCutterApiFactory(module, builderProvider);
  }
}
