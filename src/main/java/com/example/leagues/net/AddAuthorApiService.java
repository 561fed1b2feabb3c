/*
 * Declares one Retrofit POST that sends the author id and subscription type as URL query
 * parameters, not in a body, with the access token as a header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddAuthorApiService {
  @POST("api/v1/authorSubscription/subscriptionAdd")
  Call<ResignBean> addAuthorservice(@Header("X-Access-Token") String X_Access_Token,
  @Query("authorId") String authorId,
  @Query("subscriptionType") String subscriptionType);
}
