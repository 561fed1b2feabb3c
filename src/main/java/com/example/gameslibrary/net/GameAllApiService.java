/*
 * Declares the request for one page of a game's comments, with the token in the X-Access-Token
 * header.
 */
package com.example.gameslibrary.net;

import com.example.gameslibrary.Bean.GameAllBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The comments on one game, paged.
 */
public interface GameAllApiService {
  /**
   * gameId, pageNo and pageSize go as query parameters on this GET, and pageNo picks which page of
   * pageSize rows comes back.
   */
  @GET("api/v1/gameComment/list")
  Call<GameAllBean> GameAllservice(@Header("X-Access-Token") String X_Access_Token,
                                   @Query("gameId") String gameId,
                                   @Query("pageNo") int pageNo,
                                   @Query("pageSize") int pageSize);
}
