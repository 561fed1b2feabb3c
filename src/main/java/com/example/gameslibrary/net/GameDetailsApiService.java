/*
 * Declares the request for one game's details, read into GameDetailsBean.
 */
package com.example.gameslibrary.net;

import com.example.gameslibrary.Bean.GameDetailsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * One game by its id.
 */
public interface GameDetailsApiService {
  /**
   * The game id goes as the query parameter id, and the token goes as the X-Access-Token header.
   */
  @GET("api/v1/game/queryById")
  Call<GameDetailsBean> GameDetailsservice(@Header("X-Access-Token") String X_Access_Token,
                                           @Query("id") String id);
}
