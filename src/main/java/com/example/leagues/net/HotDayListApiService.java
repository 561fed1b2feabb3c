/*
 * Declares the Retrofit GET for the recommended day list, with the token sent as the
 * X-Access-Token header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.TodayNewsListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HotDayListApiService {
    @GET("api/v1/recreationArticle/recommendDayList")
    Observable<TodayNewsListBean> hotdaylistservice(@Header("X-Access-Token") String authorization);
}
