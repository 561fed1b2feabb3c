/*
 * The presenter requests by token and id, and the view receives the resulting TaskBean through its
 * single success callback.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.TaskBean;

//官方视频接口
public interface TaskContract {
    interface Presenter extends BaseContract.BasePresenter<TaskContract.View>{
        void taskPresenter(String token,String id);
    }
    interface View extends BaseContract.BaseView{
        void taskPresenterSuccess_Ok(TaskBean bean);
    }
}
