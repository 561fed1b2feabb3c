/*
 * Exposes the login request as an Observable; getLogin sends the phone and password straight
 * through to LoginApiService.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginsBean;

import io.reactivex.Observable;

public class LoginApi {
    private LoginApiService loginApiService;
    private static LoginApi loginApi;

    public LoginApi(LoginApiService loginApiService) {
        this.loginApiService = loginApiService;
    }

    /**
     * The static instance comes from the first call, and service arguments on later calls have no
     * effect.
     */
    public static LoginApi getLoginApi(LoginApiService loginApiService){
        if(loginApi == null){
            loginApi = new LoginApi(loginApiService);
        }
        return loginApi;
    }

    public Observable<LoginsBean> getLogin(String phone, String password){
        return loginApiService.loginservice(phone, password);
    }
}
