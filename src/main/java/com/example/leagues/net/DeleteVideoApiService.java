/*
 * Declares a GET to the video-comment delete path, with the comment id as a query parameter,
 * returning a Call of ResignBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface DeleteVideoApiService {
  @GET("api/v1/videoComment/delete")
  Call<ResignBean> DeleteVideoervice(@Header("X-Access-Token") String X_Access_Token,
                                     @Query("id")String id);
}
