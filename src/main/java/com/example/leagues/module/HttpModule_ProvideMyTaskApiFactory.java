/*
 * Dagger factory for MyTaskApi: get turns one builder from builderProvider into a service through
 * provideMyTaskApi and returns it after a null check. Nothing is reused between calls.
 */
package com.example.leagues.module;

import com.example.leagues.net.MyTaskApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideMyTaskApiFactory implements Factory<MyTaskApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideMyTaskApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public MyTaskApi get() {
    return Preconditions.checkNotNull(
        module.provideMyTaskApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, returning the factory typed as Factory of MyTaskApi.
   */
  public static Factory<MyTaskApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideMyTaskApiFactory(module, builderProvider);
  }
}
