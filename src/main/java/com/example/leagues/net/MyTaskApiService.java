/*
 * Declares a Retrofit GET for the finished-all task list, passing the finish value as a string
 * query parameter beside the token header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.MyTaskBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MyTaskApiService {
    /**
     * 方法
     * @param authorization
     * @param finish
     * @return
     */
    @GET("api/v1/taskReceive/finishedAllList")
    Observable<MyTaskBean>mytaskervice(@Header("X-Access-Token")String authorization,@Query("finish")String finish);
}
