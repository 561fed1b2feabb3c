/*
 * Declares a Retrofit POST for a video edit that sends every value as a URL query parameter rather
 * than a body, so the int reprint is always present and Retrofit encodes the string values into
 * the URL.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewVideoApiService {
    /**
     * 方法
     * @param authorization
     * @param reprint
     * @param thumbnail
     * @param title
     * @param videoaddress
     * @return
     */
    @POST("api/v1/videoInformation/videoEdit")
    Call<ResignBean>newvideoservice(@Header("X-Access-Token")String authorization
            ,@Query("reprint") int reprint,@Query("thumbnail") String thumbnail
            ,@Query("title") String title,@Query("videoAddress") String videoaddress);
}
