/*
 * Declares the Retrofit GET for the hot day article; the Observable is cold, so no request goes
 * out until it is subscribed.
 */
package com.example.leagues.net;

import com.example.leagues.bean.TodayNewsBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HotDayApiService {

    @GET("api/v1/recreationArticle/hotDayArticle")
    Observable<TodayNewsBean> hotdayservice(@Header("X-Access-Token") String authorization);
}
