/*
 * Retrofit declaration of the request that asks the server to send a code to a phone by SMS.
 */
package com.example.leagues.net;

import com.example.leagues.bean.YzmBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both values go form-encoded in the POST body.
 */
public interface SmscodeApiService {
  /**
   * smsmode: 1 register, 2 forgotten password, 3 task submit.
   */
  @FormUrlEncoded
  @POST("api/v1/sys/sms")
  Observable<YzmBean> smscodeservice(@Field("phone") String phone, @Field("smsmode") int smsmode);
}
