/*
 * Declares a Retrofit GET for a paged list, with pageNo and pageSize as query parameters,
 * returning a Call of HistoryBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.HistoryBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HistoryApiService {
  @GET("api/v1/author/historyList")
  Call<HistoryBean> historyservice(@Header("X-Access-Token") String X_Access_Token,
                                   @Query("pageNo")int pageNo,
                                   @Query("pageSize")int pageSize);
}
