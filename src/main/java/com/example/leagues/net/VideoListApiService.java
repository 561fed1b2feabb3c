/*
 * Retrofit declaration of the paged GET for one video's comments. The returned Call sends nothing
 * until the caller executes or enqueues it.
 */
package com.example.leagues.net;

import com.example.leagues.bean.VideoNewsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VideoListApiService {
    /**
     * Each int goes into the query as its decimal text, so pageNo 2 becomes pageNo=2 in the URL.
     */
    @GET("api/v1/videoComment/list")
    Call<VideoNewsBean> videoListservice(
            @Header("X-Access-Token") String token,
            @Query("videoId") String videoId,
            @Query("pageNo") int pageNo ,
            @Query("pageSize") int pageSize
    );
}
