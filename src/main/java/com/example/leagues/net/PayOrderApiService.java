/*
 * Declares a form-encoded Retrofit POST for a member exchange order, sending the buyer phone and
 * goods code as buyerPhone and goodsCode, and returns a Call of LoginBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PayOrderApiService {
    /**
     * 方法
     * @param Authorization
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/payOrderMain/memberExchange")
    Call<LoginBean>PayOrderservice(@Header("X-Access-Token") String Authorization,@Field("buyerPhone") String phone, @Field("goodsCode") String code);
}
