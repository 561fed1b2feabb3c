/*
 * Has the same method name and response type as AuthorRadomApiService but uses a different path
 * and returns a Call instead of an Observable.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorRadomBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AuthorRadomsApiService {
  @GET("api/v1/recreationArticle/recommendRandAuthor")
  Call<AuthorRadomBean> Authorradom(@Header("X-Access-Token") String X_Access_Token);
}
