/*
 * Declares a Retrofit POST that adds a comment to an article, with the token as a header and the
 * article id and comment text as query parameters.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddNewsApiService {
  /**
   * The comment text goes into the URL query string, so Retrofit URL-encodes it instead of putting
   * it in a request body.
   */
  @POST("api/v1/articleComment/add")
  Call<ResignBean> Authorservice(@Header("X-Access-Token") String X_Access_Token,
                                @Query("articleId") String articleId,
                                @Query("content") String content);
}
