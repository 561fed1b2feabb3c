/*
 * Declares the Retrofit POST behind AddtaskApi. It sends seven form fields plus the access token
 * header and returns the ForgetBean reply as an RxJava Observable.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ForgetBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AddtaskApiService {
  @FormUrlEncoded//自动将后面的请求转换
  @POST("api/v1/taskReceive/addAudit")
  Observable<ForgetBean> Addtaskservice(@Header("X-Access-Token") String X_Access_Token,
                                  @Field("newVolumeImg") String newVolumeImg,
                                  @Field("orderDetailsImg") String orderDetailsImg,
                                  @Field("orderNumber") String orderNumber,
                                  @Field("smscode") String smscode,
                                  @Field("taskId") String taskId,
                                  @Field("taskPhone") String taskPhone,
                                  @Field("taskReceiveId") String taskReceiveId);
}
