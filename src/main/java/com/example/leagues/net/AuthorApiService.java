/*
 * Declares a Retrofit GET for one author by author id, with the token as a header, returned as an
 * Observable of AuthorBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AuthorApiService {
  @GET("api/v1/article/articleAuthor")
  Observable<AuthorBean> Authorservice(@Header("X-Access-Token") String X_Access_Token,
                          @Query("authorId")String authorId);

}
