/*
 * Wraps ListApiService so presenters get the list request as an Observable; getList adds nothing
 * and passes the token and taskClasses unchanged.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ListBean;

import io.reactivex.Observable;

public class ListApi {
    private ListApiService listApiService;
    private static ListApi listApi;

    public ListApi(ListApiService listApiService) {
        this.listApiService = listApiService;
    }

    /**
     * Built once from the first service given; any later argument is ignored.
     */
    public static ListApi getListApi(ListApiService listApiService){
        if(listApi == null){
            listApi = new ListApi(listApiService);
        }
        return listApi;
    }

    public Observable<ListBean> getList(String authorization, int taskClasses){
        return listApiService.listservice(authorization, taskClasses);
    }
}
