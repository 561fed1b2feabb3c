/*
 * Declares a Retrofit POST that counts a video play, sending videoId as a query parameter and no
 * body, and returns a Call of ResignBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoAllApiService {
    /**
     * 方法
     * @param authorization
     * @param videoid
     * @return
     */
    @POST("api/v1/videoInformation/playNumCount")
    Call<ResignBean>videoallservice(@Header("X-Access-Token") String authorization, @Query("videoId") String videoid);
}
