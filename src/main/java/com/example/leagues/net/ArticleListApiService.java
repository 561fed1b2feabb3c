/*
 * Declares a Retrofit GET for the comments on one article, paged by pageNo and pageSize, and
 * returns them as an RxJava Observable of ArticleBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ArticleBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ArticleListApiService {
  @GET("api/v1/articleComment/list")
  Observable<ArticleBean> ArticleListservice(@Header("X-Access-Token") String X_Access_Token,
                                  @Query("articleId") String articleId,
                                  @Query("pageNo") int pageNo,
                                  @Query("pageSize") int pageSize);
}
