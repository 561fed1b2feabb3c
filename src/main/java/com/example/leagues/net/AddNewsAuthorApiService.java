/*
 * Declares a Retrofit POST whose only input is the access token header; it returns a Call of
 * ResignBean for the caller to run.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AddNewsAuthorApiService {
  @POST("api/v1/author/articleAuthorAdd")
  Call<ResignBean> addnewsAuthorservice(@Header("X-Access-Token") String X_Access_Token);
}
