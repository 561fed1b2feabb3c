/*
 * Declares a form-encoded Retrofit POST that likes a comment, sending commentId and an int favor
 * field as form fields and returning a Call of LoginBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NewsdianApiService {
    /**
     * 方法
     * @param authorization
     * @param commentid
     * @param favor
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/articleComment/commentFavor")
    Call<LoginBean>NewsAddservice(@Header("X-Access-Token") String authorization,@Field("commentId")String commentid,@Field("favor")int favor);
}
