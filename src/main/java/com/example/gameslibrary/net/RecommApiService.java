/*
 * Declares the request for the recommended games, which takes no parameter besides the token
 * header.
 */
package com.example.gameslibrary.net;

import com.example.gameslibrary.Bean.RecommBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * The recommended games.
 */
public interface RecommApiService {
  @GET("api/v1/game/recommendList")
  Call<RecommBean> recommservice(@Header("X-Access-Token") String X_Access_Token);
}
