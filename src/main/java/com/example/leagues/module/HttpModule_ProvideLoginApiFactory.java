/*
 * LoginApi factory: get fetches a client builder, calls provideLoginApi with it and returns the
 * wrapper. The login facade is therefore built over the same base URL and timeouts as the others.
 */
package com.example.leagues.module;

import com.example.leagues.net.LoginApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideLoginApiFactory implements Factory<LoginApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideLoginApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public LoginApi get() {
    // A null from provideLoginApi ends here with a NullPointerException rather than reaching the
    // class that asked for LoginApi.
    return Preconditions.checkNotNull(
        module.provideLoginApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideLoginApiFactory(module, builderProvider);
  }
}
