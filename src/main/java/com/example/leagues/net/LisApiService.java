/*
 * Declares a paged Retrofit GET for the article list, sending pageNo and pageSize as query
 * parameters next to the token header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LisBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface LisApiService {
    @GET("api/v1/article/list")
    Observable<LisBean> lisservice(@Header("X-Access-Token") String authorization, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
