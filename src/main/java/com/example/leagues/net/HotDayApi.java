/*
 * Wraps HotDayApiService in one lazily created shared instance so screens fetch the hot day
 * article through it, passing the token through unchanged.
 */
package com.example.leagues.net;

import com.example.leagues.bean.TodayNewsBean;

import io.reactivex.Observable;

public class HotDayApi {
    private static HotDayApi hotDayApi;
    private HotDayApiService hotDayApiService;

    public HotDayApi(HotDayApiService hotDayApiService) {
        this.hotDayApiService = hotDayApiService;
    }
    /**
     * The first call fixes the wrapped service, and later calls return that cached instance and
     * ignore their argument.
     */
    public static HotDayApi getHotDayApi(HotDayApiService hotDayApiService) {
        if (hotDayApi==null) {
            hotDayApi= new HotDayApi(hotDayApiService);
        }
        return hotDayApi;
    }
    public Observable<TodayNewsBean>getHotday(String authorization){
        return  hotDayApiService.hotdayservice(authorization);
    }
}
