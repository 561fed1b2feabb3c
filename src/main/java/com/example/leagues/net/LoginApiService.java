/*
 * Declares the phone login POST, sending phone and password as form-encoded fields, and it sends
 * no X-Access-Token header, so it can be called before a token exists.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginsBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApiService {
    /**
     * 方法
     * @param phone
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/sys/phoneLogin")
    Observable<LoginsBean>loginservice(@Field("phone") String phone, @Field("password") String password);
}
