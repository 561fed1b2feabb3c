/*
 * Declares a paged Retrofit GET for the video list of one author, sending videoAuthorId with
 * pageNo and pageSize as query parameters, and returns a Call of VideoBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.VideoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VideoApiService {
    /**
     * 方法
     * @param authorization
     * @param videoauthorid
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("api/v1/videoInformation/list")
    Call<VideoBean>videoervice(@Header("X-Access-Token") String authorization,@Query("videoAuthorId") String videoauthorid
            , @Query("pageNo") int pageNo,@Query("pageSize") int pageSize);
}
