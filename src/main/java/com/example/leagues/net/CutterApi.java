/*
 * Wraps CutterApiService in one lazily created shared instance. It forwards the access token and
 * returns the CutterBean Observable, which sends the request when subscribed.
 */
package com.example.leagues.net;

import com.example.leagues.bean.CutterBean;

import io.reactivex.Observable;

public class CutterApi {
    private CutterApiService cutterApiService;
    private static CutterApi cutterApi;

    public CutterApi(CutterApiService cutterApiService) {
        this.cutterApiService = cutterApiService;
    }

    /**
     * The instance is built once; any service passed on later calls is ignored.
     */
    public static CutterApi getCutterApi(CutterApiService cutterApiService){
        if(cutterApi == null){
            cutterApi = new CutterApi(cutterApiService);
        }
        return cutterApi;
    }

    public Observable<CutterBean> getcutter(String X_Access_Token){
       return cutterApiService.listservice(X_Access_Token);
    }
}
