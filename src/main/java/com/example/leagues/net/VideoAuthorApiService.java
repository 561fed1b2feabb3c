/*
 * Declares a Retrofit GET that queries a video author by the authorId query parameter, returning a
 * Call of VideoAuthorBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.VideoAuthorBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VideoAuthorApiService {
    /**
     * 方法
     * @param authorization
     * @param authorid
     * @return
     */
    @GET("api/v1/videoInformation/queryAuthorById")
    Call<VideoAuthorBean>videoauthorservice(@Header("X-Access-Token") String authorization, @Query("authorId") String authorid);
}
