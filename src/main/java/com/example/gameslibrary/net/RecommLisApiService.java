package com.example.gameslibrary.net;

import com.example.gameslibrary.Bean.RecommListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The game categories under a parent category (0 for the top level).
 */
public interface RecommLisApiService {
  @GET("api/v1/gameCategory/list")
  Call<RecommListBean> recommlistservice(@Header("X-Access-Token") String X_Access_Token,
                                         @Query("pid") int pid);
}
