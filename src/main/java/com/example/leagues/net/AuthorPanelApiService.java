/*
 * Declares a Retrofit GET with only the access token header, returning a Call of AuthorPanelBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorPanelBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AuthorPanelApiService {
  @GET("api/v1/author/statsPanel")
  Call<AuthorPanelBean> AuthorPanelservice(@Header("X-Access-Token") String X_Access_Token);
}
