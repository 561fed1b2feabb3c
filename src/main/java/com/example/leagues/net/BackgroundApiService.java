/*
 * Declares a Retrofit POST that sends the int appreciate and the backgroundImg string as query
 * parameters, with the token as a header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BackgroundApiService {
  @POST("api/v1/author/editBackground")
  Call<ResignBean> abackgroundservice(@Header("X-Access-Token") String X_Access_Token,
  @Query("appreciate") int appreciate,
  @Query("backgroundImg") String backgroundImg);
}
