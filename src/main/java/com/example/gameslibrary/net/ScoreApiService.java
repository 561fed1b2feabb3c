package com.example.gameslibrary.net;

import com.example.gameslibrary.Bean.ScoreBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The score of one game and its comments counted by stars.
 */
public interface ScoreApiService {
  @GET("api/v1/gameComment/scoreCount")
  Call<ScoreBean> scoreservice(@Header("X-Access-Token") String X_Access_Token,
                               @Query("gameId") String gameId);
}
