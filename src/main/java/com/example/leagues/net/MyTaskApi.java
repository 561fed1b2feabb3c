/*
 * Holds one shared MyTaskApi around MyTaskApiService and forwards the token and a finish string to
 * request the user's received tasks as an Observable.
 */
package com.example.leagues.net;

import com.example.leagues.bean.MyTaskBean;

import io.reactivex.Observable;

public class MyTaskApi {
    private static MyTaskApi myTaskApi;
    private MyTaskApiService myTaskApiService;

    public MyTaskApi(MyTaskApiService myTaskApiService) {
        this.myTaskApiService = myTaskApiService;
    }

    /**
     * The cached instance wins on later calls, so a different service passed then has no effect.
     */
    public static MyTaskApi getMyTaskApi(MyTaskApiService myTaskApiService) {
        if (myTaskApi==null) {
            myTaskApi=new MyTaskApi(myTaskApiService);
        }
        return myTaskApi;
    }
    public Observable<MyTaskBean>getMyTask(String authorization,String finish){
        return myTaskApiService.mytaskervice(authorization,finish);
    }
}
