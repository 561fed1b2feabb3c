/*
 * Declares a Retrofit GET with only the access token header, returning a Call of GoodsBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.GoodsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface GoodsApiService {
  @GET("api/v1/cmGoodsMain/list")
  Call<GoodsBean> goodsservice(@Header("X-Access-Token") String X_Access_Token);
}
