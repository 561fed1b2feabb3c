/*
 * Declares a GET, not a POST, to the article-comment delete path. The comment id is a query
 * parameter and the token is a header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface DeleteNewsApiService {
  @GET("api/v1/articleComment/delete")
  Call<ResignBean> DeleteNewservice(@Header("X-Access-Token") String X_Access_Token,
                                    @Query("id")String id);
}
