/*
 * Declares a paged Retrofit GET for the article collection list, returning an Observable of
 * NewsListBean that sends its request only when subscribed.
 */
package com.example.leagues.net;

import com.example.leagues.bean.NewsListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface NewsListApiService {
    /**
     * 方法
     * @param authorization
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("api/v1/article/collectionList")
    Observable<NewsListBean>NewsListservice(@Header("X-Access-Token") String authorization, @Query("pageNo") int pageNo,@Query("pageSize") int pageSize);
}
