/*
 * Declares a form-encoded Retrofit POST that removes a comment like, needing only the commentId
 * field beside the token header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NewsundianApiService {
    /**
     * 方法
     * @param authorization
     * @param commentId
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/articleComment/unCommentFavor")
    Call<LoginBean>NewsAddservice(@Header("X-Access-Token") String authorization,@Field("commentId") String commentId);
}
