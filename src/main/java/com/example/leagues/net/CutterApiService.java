/*
 * Declares a Retrofit GET with only the token header, returned as an RxJava Observable of
 * CutterBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.CutterBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CutterApiService {
    @GET("api/v1/task/currentTrial")
    Observable<CutterBean> listservice(@Header("X-Access-Token") String X_Access_Token);
}
