/*
 * Retrofit declaration of the password-reset request.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ForgetBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ForgetApiService {
  /**
   * phone, password and smscode go as form fields in the POST body, and the Observable starts the
   * request only when subscribed.
   */
  @FormUrlEncoded
  @POST("api/v1/sys/forgetPassword")
  Observable<ForgetBean> forgetservice(@Field("phone") String phone,
                                       @Field("password") String password,
                                       @Field("smscode") String smscode);
}
