package com.example.leagues.net;

import com.example.leagues.bean.VideoInBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The two String filters, videoAuthorId and id, are omitted when null. pageNo and pageSize are
 * always sent.
 */
public interface VideoInApiService {
    /**
     * 方法
     * @param authorization
     * @param videoauthorid
     * @param id
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("api/v1/videoInformation/recommendList")
    Call<VideoInBean>videoinservice(@Header("X-Access-Token") String authorization,@Query("videoAuthorId") String videoauthorid
            ,@Query("id") String id,@Query("pageNo") int pageNo,@Query("pageSize") int pageSize);
}
