/*
 * Declares a Retrofit GET for the task panel of received tasks, returning a Call of TaskPanelBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.TaskPanelBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface TaskPanelApiService {
    /**
     * 方法
     * @param authorization
     * @return
     */
    @GET("api/v1/taskReceive/taskPanel")
    Call<TaskPanelBean>Taskservice(@Header("X-Access-Token") String authorization);
}
