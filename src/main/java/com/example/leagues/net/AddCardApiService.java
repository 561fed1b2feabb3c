/*
 * Declares a Retrofit POST that sends card number, phone and real name as query parameters with
 * the access token header; the caller must execute or enqueue the returned Call.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddCardApiService {
  @POST("api/v1/user/editCard")
  Call<ResignBean> addcardservice(@Header("X-Access-Token") String X_Access_Token,
  @Query("cardNo") String cardNo,
  @Query("phone") String phone,
  @Query("realname") String realname);
}
