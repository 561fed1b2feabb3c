/*
 * Keeps one shared RecApi around RecApiService and forwards the token to request the recommended
 * article list as an Observable of RecBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.RecBean;

import io.reactivex.Observable;

public class RecApi {
    private static RecApi recApi;
    private RecApiService recApiService;

    public RecApi(RecApiService recApiService) {
        this.recApiService = recApiService;
    }
    /**
     * Only the first service passed is used, since the cached instance is returned on every later
     * call.
     */
    public static RecApi getRecApi(RecApiService recApiService) {
        if (recApi==null) {
            recApi=new RecApi(recApiService);
        }
        return recApi;
    }
    public Observable<RecBean>getrec(String authorization){
        return recApiService.recservice(authorization);
    }
}
