/*
 * Declares a Retrofit GET for a paged list of one author's articles. The author id, page number
 * and page size go in the query and the token in the header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AuthorListApiService {
  @GET("api/v1/article/articleAuthorList")
  Observable<AuthorListBean> AuthorListservice(@Header("X-Access-Token") String X_Access_Token,
                                               @Query("authorId") String authorId,
                                               @Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);
}
