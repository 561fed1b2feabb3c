/*
 * Exposes the SMS-code request as an Observable; getSmscode passes the phone and smsmode straight
 * to SmscodeApiService, where the smsmode values are listed.
 */
package com.example.leagues.net;

import com.example.leagues.bean.YzmBean;

import io.reactivex.Observable;

public class SmscodeApi {
    private SmscodeApiService smscodeApiService;
    private static SmscodeApi smscodeApi;

    public SmscodeApi(SmscodeApiService smscodeApiService) {
        this.smscodeApiService = smscodeApiService;
    }

    /**
     * The service from the first call builds the shared instance; later arguments are ignored.
     */
    public static SmscodeApi getSmscodeApi(SmscodeApiService smscodeApiService){
        if(smscodeApi == null){
            smscodeApi = new SmscodeApi(smscodeApiService);
        }
        return smscodeApi;
    }

    public Observable<YzmBean> getSmscode(String phone, int smsmode){
        return smscodeApiService.smscodeservice(phone, smsmode);
    }
}
