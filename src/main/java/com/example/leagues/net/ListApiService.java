/*
 * Declares a Retrofit GET for the task list filtered by an int taskClasses query parameter,
 * returning an Observable of ListBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ListApiService {
    @GET("api/v1/task/list")
    Observable<ListBean> listservice(@Header("X-Access-Token") String authorization, @Query("taskClasses") int taskClasses);
}
