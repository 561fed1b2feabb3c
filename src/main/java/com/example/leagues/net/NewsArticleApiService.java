/*
 * Declares a paged Retrofit GET for the news article list, with pageNo and pageSize as int query
 * parameters that Retrofit always sends.
 */
package com.example.leagues.net;

import com.example.leagues.bean.NewsArticleBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface NewsArticleApiService {
    /**
     * 方法
     * @param authorization
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("api/v1/newsArticle/list")
    Observable<NewsArticleBean> NewsArticle(@Header("X-Access-Token") String authorization, @Query("pageNo") int pageNo,@Query("pageSize") int pageSize);
}
