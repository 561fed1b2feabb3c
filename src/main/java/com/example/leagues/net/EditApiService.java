/*
 * Declares a form-encoded Retrofit POST that sends avatar, nickname and personalSignature as body
 * fields with the access token header. The reply is parsed into EditBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.EditBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface EditApiService {
  @FormUrlEncoded//自动将后面的请求转换
  @POST("api/v1/user/edit")
  Call<EditBean> Editservice(@Header("X-Access-Token") String X_Access_Token,
                                  @Field("avatar") String avatar,
                                  @Field("nickname") String nickname,
                                  @Field("personalSignature") String personalSignature);
}
