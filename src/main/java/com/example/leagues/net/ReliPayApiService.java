/*
 * Declares a form-encoded Retrofit POST that creates a pay order, with the same buyerPhone and
 * goodsCode fields as the member exchange call, and returns a Call of ReliPayBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ReliPayBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ReliPayApiService {
    /**
     * 方法
     * @param Authorization
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/payOrderMain/addAliPayOrder")
    Call<ReliPayBean>PayOrderservice(@Header("X-Access-Token") String Authorization,@Field("buyerPhone") String phone, @Field("goodsCode") String code);
}
