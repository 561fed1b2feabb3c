/*
 * Supplies PlayPresenter to Dagger. get() reads one instance from each of the four API providers,
 * calls the PlayPresenter constructor with them in banner, article, day-list, day order, and then
 * applies the members injector to the result. The static create() only wraps the constructor with
 * the same arguments, so either route yields an equivalent factory.
 */
package com.example.leagues.presenter;

import com.example.leagues.net.HotArticleApi;
import com.example.leagues.net.HotBannerApi;
import com.example.leagues.net.HotDayApi;
import com.example.leagues.net.HotDayListApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlayPresenter_Factory implements Factory<PlayPresenter> {
  /**
   * Applied to each new presenter after its constructor has run.
   */
  private final MembersInjector<PlayPresenter> playPresenterMembersInjector;

  private final Provider<HotBannerApi> hotBannerApiProvider;

  private final Provider<HotArticleApi> hotArticleApiProvider;

  private final Provider<HotDayListApi> hotDayListApiProvider;

  private final Provider<HotDayApi> hotDayApiProvider;


  public PlayPresenter_Factory(MembersInjector<PlayPresenter> playPresenterMembersInjector,
      Provider<HotBannerApi> hotBannerApiProvider,
      Provider<HotArticleApi> hotArticleApiProvider,
      Provider<HotDayListApi> hotDayListApiProvider,
      Provider<HotDayApi> hotDayApiProvider) {
    this.playPresenterMembersInjector = playPresenterMembersInjector;
    this.hotBannerApiProvider = hotBannerApiProvider;
    this.hotArticleApiProvider = hotArticleApiProvider;
    this.hotDayListApiProvider = hotDayListApiProvider;
    this.hotDayApiProvider = hotDayApiProvider;
  }

  @Override
  public PlayPresenter get() {
    // A new PlayPresenter is built on every call. The argument order must match the constructor,
    // and because the four providers have distinct types, a swapped argument would fail to
    // compile.
    return MembersInjectors.injectMembers(playPresenterMembersInjector, new PlayPresenter(hotBannerApiProvider.get(), hotArticleApiProvider.get(), hotDayListApiProvider.get(), hotDayApiProvider.get()));
  }

  public static Factory<PlayPresenter> create(MembersInjector<PlayPresenter> playPresenterMembersInjector, Provider<HotBannerApi> hotBannerApiProvider, Provider<HotArticleApi> hotArticleApiProvider, Provider<HotDayListApi> hotDayListApiProvider, Provider<HotDayApi> hotDayApiProvider) {
    return new PlayPresenter_Factory(playPresenterMembersInjector, hotBannerApiProvider, hotArticleApiProvider, hotDayListApiProvider, hotDayApiProvider);
  }
}
