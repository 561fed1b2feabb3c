/*
 * Declares the request that sets the reader's like or tread on a comment; the reply is read as
 * LoginBean, whose code 200 means success.
 */
package com.example.gameslibrary.net;

import com.example.gameslibrary.Bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Marks a game comment: favor 1 like, 2 tread.
 */
public interface GamedianApiService {
    /**
     * FormUrlEncoded makes commentId, favor and type go in the form body of the POST, not in the
     * URL.
     */
    @FormUrlEncoded
    @POST("api/v1/gameComment/commentFavor")
    Call<LoginBean> GameDianservice(@Header("X-Access-Token") String Token,
                                    @Field("commentId") String commentId,
                                    @Field("favor") int favor,
                                    @Field("type") int type);
}
