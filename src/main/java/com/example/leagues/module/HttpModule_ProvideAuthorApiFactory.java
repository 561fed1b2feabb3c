/*
 * Turns an HttpModule and a builder provider into AuthorApi instances: get takes a builder, passes
 * it to provideAuthorApi and returns the wrapped service after a null check.
 */
package com.example.leagues.module;

import com.example.leagues.net.AuthorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideAuthorApiFactory implements Factory<AuthorApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideAuthorApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AuthorApi get() {
    return Preconditions.checkNotNull(
        module.provideAuthorApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor. Both arguments are stored as given and only used when get
   * runs, so a null module fails later in get, not here.
   */
  public static Factory<AuthorApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideAuthorApiFactory(module, builderProvider);
  }
}
