/*
 * Keeps one shared LisApi around LisApiService and forwards the token, page number and page size
 * to request a page of the article list.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LisBean;

import io.reactivex.Observable;

public class LisApi {
    private static LisApi lisApi;
    private LisApiService lisApiService;

    public LisApi(LisApiService lisApiService) {
        this.lisApiService = lisApiService;
    }
    /**
     * Only the first service supplied is kept, and every later call returns that same instance.
     */
    public static LisApi getLisApi(LisApiService lisApiService) {
        if (lisApi==null) {
            lisApi=new LisApi(lisApiService);
        }
        return lisApi;
    }
    public Observable<LisBean>getlis(String authorization,int pageNo,int pageSize){
        return lisApiService.lisservice(authorization,pageNo,pageSize);
    }
}
