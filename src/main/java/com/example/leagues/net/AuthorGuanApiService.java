/*
 * Declares a Retrofit GET for a paged, searchable subscription list. pageNo, pageSize and
 * searchValue become query parameters, and Retrofit leaves searchValue out of the URL when it is
 * null.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorGuanBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AuthorGuanApiService {
  @GET("api/v1/authorSubscription/list")
  Call<AuthorGuanBean> AuthoeGuanservice(@Header("X-Access-Token") String X_Access_Token,
                                         @Query("pageNo")int pageNo,
                                         @Query("pageSize")int pageSize,
                                         @Query("searchValue")String searchValue);

}
