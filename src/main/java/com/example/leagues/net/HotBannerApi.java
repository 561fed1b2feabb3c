/*
 * Wraps HotBannerApiService in one lazily created shared instance. It forwards the access token to
 * hotbannerservice and returns that method's PlayNewsBean Observable.
 */
package com.example.leagues.net;

import com.example.leagues.bean.PlayNewsBean;

import io.reactivex.Observable;

public class HotBannerApi {
    private HotBannerApiService hotBannerApiService;
    private static HotBannerApi hotBannerApi;

    public HotBannerApi(HotBannerApiService hotBannerApiService) {
        this.hotBannerApiService = hotBannerApiService;
    }

    /**
     * The first call fixes the wrapped service; every later call returns that instance and ignores
     * its argument.
     */
    public static HotBannerApi getHotBannerApi(HotBannerApiService hotBannerApiService){
        if(hotBannerApi == null){
            hotBannerApi = new HotBannerApi(hotBannerApiService);
        }
        return hotBannerApi;
    }

    public Observable<PlayNewsBean> getHotbanner(String X_Access_Token){
        // Passes the token through unchanged; this wrapper adds no error handling and does no
        // thread switching.
        return hotBannerApiService.hotbannerservice(X_Access_Token);
    }
}
