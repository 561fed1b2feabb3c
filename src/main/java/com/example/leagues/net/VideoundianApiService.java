/*
 * Retrofit declaration of the form-encoded POST that undoes a comment favor. Unlike the favor
 * call, it sends only commentId and no favor field.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VideoundianApiService {
    @FormUrlEncoded
    @POST("api/v1/videoComment/unCommentFavor")
    Call<LoginBean> NewsAddservice(
            @Header("X-Access-Token") String Token,
            @Field("commentId") String commentId

    );

}
