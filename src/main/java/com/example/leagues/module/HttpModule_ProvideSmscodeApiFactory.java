/*
 * Hands SmscodeApi to the injection graph: get() forwards an OkHttpClient.Builder from
 * builderProvider to provideSmscodeApi and checks the answer.
 */
package com.example.leagues.module;

import com.example.leagues.net.SmscodeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideSmscodeApiFactory implements Factory<SmscodeApi> {
  /**
   * The module whose provider method does the real work; it is stored as given and only read in
   * get().
   */
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideSmscodeApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public SmscodeApi get() {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideSmscodeApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SmscodeApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideSmscodeApiFactory(module, builderProvider);
  }
}
