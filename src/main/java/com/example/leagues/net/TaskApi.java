/*
 * Holds one lazily created TaskApi around TaskApiService and forwards the token and a task id to
 * fetch one task as an Observable.
 */
package com.example.leagues.net;

import com.example.leagues.bean.TaskBean;

import io.reactivex.Observable;

public class TaskApi {
    private static TaskApi taskApi;
    private TaskApiService taskApiService;

    public TaskApi(TaskApiService taskApiService) {
        this.taskApiService = taskApiService;
    }

    /**
     * Returns the cached instance after the first call, so a different service passed later is not
     * used.
     */
    public static TaskApi getTaskApi(TaskApiService taskApiService) {
        if (taskApi==null){
            taskApi=new TaskApi(taskApiService);
        }
        return taskApi;
    }
    public Observable<TaskBean>gettask(String authorization,String id){
        return taskApiService.taskervice(authorization,id);
    }
}
