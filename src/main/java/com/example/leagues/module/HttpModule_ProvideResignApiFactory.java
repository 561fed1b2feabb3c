/*
 * Dagger factory that builds a ResignApi on demand: every get() asks builderProvider for a builder
 * and lets the module's provideResignApi make the API from it.
 */
package com.example.leagues.module;

import com.example.leagues.net.ResignApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideResignApiFactory implements Factory<ResignApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideResignApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ResignApi get() {
    // The non-null check turns a null from the module into a NullPointerException at this point,
    // naming the rule that was broken.
    return Preconditions.checkNotNull(
        module.provideResignApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResignApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideResignApiFactory(module, builderProvider);
  }
}
