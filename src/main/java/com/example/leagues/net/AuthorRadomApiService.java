/*
 * Declares a Retrofit GET with only the token header, returned as an RxJava Observable of
 * AuthorRadomBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorRadomBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AuthorRadomApiService {
  @GET("api/v1/newsArticle/recommendRandAuthor")
  Observable<AuthorRadomBean> Authorradom(@Header("X-Access-Token") String X_Access_Token);
}
