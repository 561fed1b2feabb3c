/*
 * Declares a GET to the same path as AdverApiService but parses the reply into NewsArticleBean
 * instead of LisBean, so the two interfaces differ only in response type.
 */
package com.example.leagues.net;

import com.example.leagues.bean.NewsArticleBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AdversApiService {
  @GET("api/v1/advertisement/list")
  Call<NewsArticleBean> adverservice(@Header("X-Access-Token")String X_Access_Token,
                                     @Query("pageNo") int pageNo,
                                     @Query("pageSize") int pageSize);
}
