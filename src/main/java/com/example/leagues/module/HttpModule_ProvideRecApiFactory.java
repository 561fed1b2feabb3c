/*
 * Dagger factory for RecApi: get() pulls an OkHttpClient.Builder from builderProvider and passes
 * it to HttpModule.provideRecApi, so how the client is set up is the module's concern.
 */
package com.example.leagues.module;

import com.example.leagues.net.RecApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideRecApiFactory implements Factory<RecApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideRecApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public RecApi get() {
    // Each call repeats the whole chain, and a null result fails here with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRecApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideRecApiFactory(module, builderProvider);
  }
}
