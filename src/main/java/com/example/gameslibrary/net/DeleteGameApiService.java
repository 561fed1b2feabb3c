package com.example.gameslibrary.net;

import com.example.gameslibrary.Bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Deletes one's own comment on a game by its id.
 */
public interface DeleteGameApiService {
  @GET("api/v1/gameComment/delete")
  Call<ResignBean> DeleteGameservice(@Header("X-Access-Token") String X_Access_Token,
                                   @Query("id") String id);
}
