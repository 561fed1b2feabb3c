/*
 * Declares a Retrofit GET for a paged list, with page number and page size as query parameters,
 * whose reply is parsed into LisBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LisBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AdverApiService {
  @GET("api/v1/advertisement/list")
  Call<LisBean> adverservice(@Header("X-Access-Token")String X_Access_Token,
                                     @Query("pageNo") int pageNo,
                                     @Query("pageSize") int pageSize);
}
