/*
 * Declares a Retrofit form-encoded POST that sends the Alipay account, Alipay name and id card as
 * body fields with the access token header, answered by a LoginBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AlipayApiService {
  @FormUrlEncoded//自动将后面的请求转换
  @POST("api/v1/user/addAliPay")
  Call<LoginBean> Alipayservice(@Header("X-Access-Token") String X_Access_Token,
  @Field("alipayAccount") String alipayAccount,
  @Field("alipayName") String alipayName,
  @Field("idCard") String idCard);
}
