/*
 * Provides AuthorRadomApi by calling HttpModule.provideAuthorRadomApi with a builder from
 * builderProvider. Nothing is cached, so two get calls give two separately built services.
 */
package com.example.leagues.module;

import com.example.leagues.net.AuthorRadomApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideAuthorRadomApiFactory implements Factory<AuthorRadomApi> {
  /**
   * The module whose provideAuthorRadomApi runs on each get; its BASE_URL and converters decide
   * what the service talks to.
   */
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideAuthorRadomApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AuthorRadomApi get() {
    return Preconditions.checkNotNull(
        module.provideAuthorRadomApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthorRadomApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideAuthorRadomApiFactory(module, builderProvider);
  }
}
