/*
 * Declares a form-encoded Retrofit POST that queries a payment result, sending the given id as the
 * outTradeNo field and returning a Call of PayForBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.PayForBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ResultApiService {
    /**
     * 方法
     * @param Authorization
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/payOrderMain/aliPaymentResult")
    Call<PayForBean>PayOrderservice(@Header("X-Access-Token") String Authorization,@Field("outTradeNo") String id);
}
