/*
 * Exposes the registration request as an Observable for presenters; getResign forwards the phone,
 * password, SMS code, nickname and invite code to ResignApiService in that order.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import io.reactivex.Observable;

public class ResignApi {
    private ResignApiService resignApiService;
    private static ResignApi resignApi;

    public ResignApi(ResignApiService resignApiService) {
        this.resignApiService = resignApiService;
    }

    /**
     * Only the first call creates the shared instance; the service passed by any later call is not
     * used.
     */
    public static ResignApi getResignApi(ResignApiService resignApiService){
        if(resignApi == null){
            resignApi = new ResignApi(resignApiService);
        }
        return resignApi;
    }

    public Observable<ResignBean> getResign(String phone, String password, String smscode, String nickname, String inviteCode){
        return resignApiService.resignservice(phone, password, smscode, nickname, inviteCode);
    }
}
