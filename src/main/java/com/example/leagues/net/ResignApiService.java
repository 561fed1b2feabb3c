/*
 * Retrofit declaration of the registration request.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ResignApiService {
  /**
   * All five values go form-encoded in the POST body under the names shown; the Observable sends
   * nothing until subscribed, and a non-2xx status arrives as an error.
   */
  @FormUrlEncoded
  @POST("api/v1/sys/register")
  Observable<ResignBean> resignservice(@Field("phone") String phone,
                                       @Field("password") String password,
                                       @Field("smscode") String smscode,
                                       @Field("nickname") String nickname,
                                       @Field("inviteCode") String inviteCode);
}
