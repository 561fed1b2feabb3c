/*
 * Declares a form-encoded Retrofit POST that sends identity, identityName and a double orderMoney
 * as body fields with the token header. The reply is parsed into CashBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.CashBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CashApiService {
  @FormUrlEncoded//自动将后面的请求转换
  @POST("api/v1/alipay/cashOut")
  Call<CashBean> Cashservice(@Header("X-Access-Token") String X_Access_Token,
                             @Field("identity") String identity,
                             @Field("identityName") String identityName,
                             @Field("orderMoney") double orderMoney);
}
