/*
 * Keeps one shared wrapper around HotDayListApiService and forwards the token to fetch the
 * recommended day list as an Observable of TodayNewsListBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.TodayNewsListBean;

import io.reactivex.Observable;

public class HotDayListApi {
    private static HotDayListApi hotDayListApi;
    private HotDayListApiService hotDayListApiService;

    public HotDayListApi(HotDayListApiService hotDayListApiService) {
        this.hotDayListApiService = hotDayListApiService;
    }

    /**
     * Without braces only the assignment is guarded, and the return runs on every call, so an
     * existing instance keeps its first service.
     */
    public static HotDayListApi getHotDayListApi(HotDayListApiService hotDayListApiService) {
        if (hotDayListApi==null)
            hotDayListApi= new HotDayListApi(hotDayListApiService);
        return hotDayListApi;
    }
    public Observable<TodayNewsListBean>getHotDayList(String Authorization){
        return hotDayListApiService.hotdaylistservice(Authorization);
    }
}
