/*
 * Declares a form-encoded Retrofit POST that files a complaint against an article, sending
 * articleId, complaintCause and complaintType as string form fields, and returns a Call of
 * LoginBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SubApiService {
    /**
     * 方法
     * @param authorization
     * @param articleid
     * @param complaintcause
     * @param complainttype
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/article/complaintAdd")
    Call<LoginBean>SubAddservice(@Header("X-Access-Token") String authorization, @Field("articleId") String articleid
            ,@Field("complaintCause") String complaintcause,@Field("complaintType") String complainttype);
}
