/*
 * Declares a Retrofit GET for a paged list, with pageNo and pageSize as query parameters, returned
 * as an Observable of NewsArticleBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.NewsArticleBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HotArticleApiService {
  @GET("api/v1/recreationArticle/list")
  Observable<NewsArticleBean> hotArticle(@Header("X-Access-Token") String X_Access_Token,
                                         @Query("pageNo") int pageNo,
                                         @Query("pageSize")int pageSize);
}
