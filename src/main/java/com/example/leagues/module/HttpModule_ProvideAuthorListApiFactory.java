/*
 * Dagger factory for AuthorListApi. get pulls one client builder from builderProvider and passes
 * it to provideAuthorListApi, so each call builds a new Retrofit and client for the wrapped
 * service.
 */
package com.example.leagues.module;

import com.example.leagues.net.AuthorListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideAuthorListApiFactory implements Factory<AuthorListApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideAuthorListApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AuthorListApi get() {
    // The null check makes a null from the module fail here with the message shown, instead of
    // handing null to the class that asked for AuthorListApi.
    return Preconditions.checkNotNull(
        module.provideAuthorListApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthorListApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideAuthorListApiFactory(module, builderProvider);
  }
}
