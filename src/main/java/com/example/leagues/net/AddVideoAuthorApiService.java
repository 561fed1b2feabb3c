/*
 * Declares a Retrofit POST that carries only the access token header and yields a Call of
 * ResignBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AddVideoAuthorApiService {
  @POST("api/v1/author/videoAuthorAdd")
  Call<ResignBean> addvideoAuthorservice(@Header("X-Access-Token") String X_Access_Token);
}
