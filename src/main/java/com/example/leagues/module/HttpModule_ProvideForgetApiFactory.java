/*
 * Feeds ForgetApi to Dagger: each get calls builderProvider.get, passes that builder to
 * provideForgetApi and returns the non-null result. A new client and Retrofit are made on every
 * call.
 */
package com.example.leagues.module;

import com.example.leagues.net.ForgetApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideForgetApiFactory implements Factory<ForgetApi> {
  private final HttpModule module;
  /**
   * Asked anew on every get rather than once at construction, so each ForgetApi starts from its
   * own builder.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideForgetApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ForgetApi get() {
    return Preconditions.checkNotNull(
        module.provideForgetApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForgetApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideForgetApiFactory(module, builderProvider);
  }
}
