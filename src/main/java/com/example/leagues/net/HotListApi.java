/*
 * Holds one lazily built HotListApi around HotListApiService, and its getter forwards the token to
 * request the hot news list as an Observable.
 */
package com.example.leagues.net;

import com.example.leagues.bean.HotListBean;

import io.reactivex.Observable;

public class HotListApi {
    private static HotListApi hotListApi;
    private HotListApiService hotListApiService;

    public HotListApi(HotListApiService hotListApiService) {
        this.hotListApiService = hotListApiService;
    }
    /**
     * A service passed after the first call is ignored, because the cached instance is returned as
     * is.
     */
    public static HotListApi getHotListApi(HotListApiService hotListApiService) {
        if (hotListApi==null) {
            hotListApi=new HotListApi(hotListApiService);
        }
        return hotListApi;
    }
    public Observable<HotListBean>gethotlist(String authorization){
        return hotListApiService.HotlistService(authorization);
    }
}
