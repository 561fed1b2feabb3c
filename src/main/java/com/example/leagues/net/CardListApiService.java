/*
 * Declares a Retrofit GET with only the access token header, returning a Call of CardListBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.CardListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CardListApiService {
  @GET("api/v1/user/cardList")
  Call<CardListBean> cardlistservice(@Header("X-Access-Token") String X_Access_Token);
}
