/*
 * Dagger factory for the client builder: get calls HttpModule.OkHttp each time, so every caller
 * receives a separate builder, and a null return throws a NullPointerException carrying the
 * message shown.
 */
package com.example.leagues.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpModule_OkHttpFactory implements Factory<OkHttpClient.Builder> {
  private final HttpModule module;

  public HttpModule_OkHttpFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return Preconditions.checkNotNull(
        module.OkHttp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(HttpModule module) {
    return new HttpModule_OkHttpFactory(module);
  }
}
