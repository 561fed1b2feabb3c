/*
 * Declares a Retrofit GET with only the token header, returned as an RxJava Observable of HotBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.HotBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HotApiService {
    @GET("api/v1/article/hotTextList")
    Observable<HotBean> hotservice(@Header("X-Access-Token") String X_Access_Token);

}
