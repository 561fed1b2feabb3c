/*
 * Declares a Retrofit GET for the recommended article list, sending only the X-Access-Token
 * header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.RecBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface RecApiService {
    /**
     * 方法
     * @param authorization
     * @return
     */
    @GET("api/v1/article/recommendList")
    Observable<RecBean>recservice(@Header("X-Access-Token") String authorization);
}
