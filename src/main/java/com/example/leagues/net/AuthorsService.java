/*
 * Declares a Retrofit GET with only the access token header, returning a Call of AuthorsBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AuthorsService {
  @GET("api/v1/article/authorListAll")
  Call<AuthorsBean> Authorsservice(@Header("X-Access-Token") String X_Access_Token);

}
