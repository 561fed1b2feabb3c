/*
 * Wraps AddtaskApiService in one lazily created shared instance and passes the eight task-audit
 * arguments through unchanged. The caller gets back the Observable that Retrofit built, and no
 * request is sent until that Observable is subscribed.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ForgetBean;

import io.reactivex.Observable;

public class AddtaskApi {
    private AddtaskApiService addtaskApiService;
    /**
     * Shared instance; it stays null until the first getAddtaskApi call.
     */
    private static AddtaskApi addtaskApi;

    public AddtaskApi(AddtaskApiService addtaskApiService) {
        this.addtaskApiService = addtaskApiService;
    }

    /**
     * Returns the shared instance. After the first call the argument is ignored, so a different
     * service passed later has no effect.
     */
    public static AddtaskApi getAddtaskApi(AddtaskApiService addtaskApiService){
        if(addtaskApi == null){
            addtaskApi = new AddtaskApi(addtaskApiService);
        }
        return addtaskApi;
    }

    public Observable<ForgetBean> getaddtask(String X_Access_Token,
                                             String newVolumeImg,
                                             String orderDetailsImg,
                                             String orderNumber,
                                             String smscode,
                                             String taskId,
                                             String taskPhone,
                                             String taskReceiveId){
        // Arguments go in the exact order the service method declares them; since all of them are
        // Strings, swapping two would still compile and send wrong field values.
        return addtaskApiService.Addtaskservice(X_Access_Token,newVolumeImg,orderDetailsImg,orderNumber,smscode,taskId,taskPhone,taskReceiveId);
    }
}
