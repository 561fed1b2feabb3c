/*
 * Declares a form-encoded Retrofit POST that adds a video to the user's collection by videoId,
 * returning a Call of LoginBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VideoAddApiService {
    /**
     * 方法
     * @param authorization
     * @param vid
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/videoInformation/collectionAdd")
    Call<LoginBean>videoAddservice(@Header("X-Access-Token") String authorization,@Field("videoId") String vid);
}
