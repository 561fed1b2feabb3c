/*
 * Declares a Retrofit GET that queries one task by its id query parameter, returning an Observable
 * of TaskBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.TaskBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TaskApiService {
    @GET("api/v1/task/queryById")
    Observable<TaskBean> taskervice(@Header("X-Access-Token") String authorization, @Query("id") String id);
}
