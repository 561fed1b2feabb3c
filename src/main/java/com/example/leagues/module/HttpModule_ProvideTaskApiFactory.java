/*
 * Dagger factory for TaskApi: get() fetches a builder from builderProvider, passes it to the
 * module's provideTaskApi and returns the non-null result.
 */
package com.example.leagues.module;

import com.example.leagues.net.TaskApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideTaskApiFactory implements Factory<TaskApi> {
  private final HttpModule module;
  /**
   * Read once per get(), so whether the same builder comes back each time depends on the provider
   * it wraps.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideTaskApiFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public TaskApi get() {
    return Preconditions.checkNotNull(
        module.provideTaskApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor.
   */
  public static Factory<TaskApi> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideTaskApiFactory(module, builderProvider);
  }
}
