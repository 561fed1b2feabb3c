/*
 * Dagger factory for AddtaskApi. Each get first asks builderProvider for a client builder, then
 * hands it to provideAddtaskApi, so every call yields a newly built Retrofit service wrapped by
 * AddtaskApi.getAddtaskApi.
 */
package com.example.leagues.module;

import com.example.leagues.net.AddtaskApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideAddtaskApiFactory implements Factory<AddtaskApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideAddtaskApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AddtaskApi get() {
    // checkNotNull throws a NullPointerException with the given message if the module returns
    // null.
    return Preconditions.checkNotNull(
        module.provideAddtaskApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddtaskApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideAddtaskApiFactory(module, builderProvider);
  }
}
