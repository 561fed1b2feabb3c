/*
 * Declares a Retrofit POST that adds a comment to a video, with the video id and text as query
 * parameters and the token as a header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddVideoApiService {
  @POST("api/v1/videoComment/add")
  Call<ResignBean> addvideoservice(@Header("X-Access-Token") String X_Access_Token,
  @Query("videoId") String videoId,
  @Query("content") String content);
}
