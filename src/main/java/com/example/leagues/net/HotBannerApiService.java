/*
 * Declares one Retrofit GET endpoint that returns the hot recreation list as an RxJava Observable,
 * sending the caller's token in the X-Access-Token header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.PlayNewsBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HotBannerApiService {
    /**
     * 方法
     * @return
     */
    @GET("api/v1/recreationArticle/hotRecreationList")
    Observable<PlayNewsBean>hotbannerservice(@Header("X-Access-Token") String authorization);
}
