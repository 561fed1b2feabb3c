/*
 * Declares a Retrofit GET with only the access token header, returning a Call of HighBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.HighBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HighApiService {
  @GET("api/v1/turbot/externalMd5")
  Call<HighBean> Highservice(@Header("X-Access-Token") String X_Access_Token);

}
