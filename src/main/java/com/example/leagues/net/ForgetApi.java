/*
 * Lets presenters ask for a password reset as an Observable; getForget passes the phone, new
 * password and SMS code straight to ForgetApiService.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ForgetBean;

import io.reactivex.Observable;

public class ForgetApi {
    private ForgetApiService forgetApiService;
    private static ForgetApi forgetApi;

    public ForgetApi(ForgetApiService forgetApiService) {
        this.forgetApiService = forgetApiService;
    }

    /**
     * The service from the first call builds the shared instance; later calls return that instance
     * and ignore their argument.
     */
    public static ForgetApi getForgetApi(ForgetApiService forgetApiService){
        if(forgetApi == null){
            forgetApi = new ForgetApi(forgetApiService);
        }
        return forgetApi;
    }

    public Observable<ForgetBean> getForget(String phone, String password, String smscode){
        return forgetApiService.forgetservice(phone, password, smscode);
    }
}
