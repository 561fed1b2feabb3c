/*
 * Declares a Retrofit GET with only the access token header, returning a Call of HideBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.HideBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HideApiService {
  @GET("api/v1/sys/menu/appmenu")
  Call<HideBean> Hideservice(@Header("X-Access-Token") String X_Access_Token);

}
