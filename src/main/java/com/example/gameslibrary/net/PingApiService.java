package com.example.gameslibrary.net;

import com.example.gameslibrary.Bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Posts a comment on a game with its score (2 to 10, two per star).
 */
public interface PingApiService {
  @POST("api/v1/gameComment/add")
  Call<ResignBean> Pingservice(@Header("X-Access-Token") String X_Access_Token,
                               @Query("content") String content,
                               @Query("gameId") String gameId,
                               @Query("gameScore") int gameScore);
}
