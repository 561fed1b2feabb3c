/*
 * Declares the Retrofit GET for the hot news list, returning an Observable of HotListBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.HotListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HotListApiService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than under the
     * base URL path.
     */
    @GET("/api/v1/newsArticle/hotNewsList")
    Observable<HotListBean> HotlistService(@Header("X-Access-Token") String authorization);
}
