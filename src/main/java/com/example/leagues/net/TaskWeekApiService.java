/*
 * Declares a Retrofit GET for the weekly task panel, passing week as a string query parameter, and
 * returns a Call of TaskWeekBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.TaskWeekBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TaskWeekApiService {
    /**
     *
     * @param authorization
     * @param week
     * @return
     */
    @GET("api/v1/taskReceive/taskWeekPanel")
    Call<TaskWeekBean>Taskweekservice(@Header("X-Access-Token") String authorization, @Query("week") String week);
}
