/*
 * Provides ListApi to Dagger through HttpModule.provideListApi. get asks builderProvider for a
 * builder each time, so every call yields a newly built client and service.
 */
package com.example.leagues.module;

import com.example.leagues.net.ListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideListApiFactory implements Factory<ListApi> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideListApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ListApi get() {
    // Preconditions.checkNotNull returns its argument unchanged when it is not null, and otherwise
    // throws with the message shown.
    return Preconditions.checkNotNull(
        module.provideListApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideListApiFactory(module, builderProvider);
  }
}
