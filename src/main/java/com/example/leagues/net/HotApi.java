/*
 * Wraps HotApiService in one lazily created shared instance and forwards the token to it,
 * returning the HotBean Observable unchanged.
 */
package com.example.leagues.net;

import com.example.leagues.bean.HotBean;

import io.reactivex.Observable;

public class HotApi {
    private HotApiService hotApiService;
    private static HotApi hotApi;

    public HotApi(HotApiService hotApiService) {
        this.hotApiService = hotApiService;
    }

    /**
     * Only the first call's service is stored; later calls return that instance.
     */
    public static HotApi getHotApi(HotApiService hotApiService){
        if(hotApi == null){
            hotApi = new HotApi(hotApiService);
        }
        return hotApi;
    }

    public Observable<HotBean> gethot(String X_Access_Token){
        return hotApiService.hotservice(X_Access_Token);
    }
}
