/*
 * Declares a Retrofit GET keyed by the dataType and id query parameters. It yields a Call of
 * AuthorDetailsBean that the caller must execute or enqueue.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorDetailsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AuthorDetailsApiService {
  @GET("api/v1/author/authorArticle")
  Call<AuthorDetailsBean> AuthorDeatilsservice(@Header("X-Access-Token") String X_Access_Token,
                                               @Query("dataType")String dataType,
                                               @Query("id")String id);
}
