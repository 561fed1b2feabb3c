package com.example.gameslibrary.net;

import com.example.gameslibrary.Bean.RecommDetailBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The games of the given categories (one id or a comma-separated list), paged.
 */
public interface RecommDetailApiService {
  @GET("api/v1/game/list")
  Call<RecommDetailBean> recommdetailservice(@Header("X-Access-Token") String X_Access_Token,
                                             @Query("gameType") String gameType,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);
}
