/*
 * The presenter requests tasks filtered by a taskStatus string, and the view receives the
 * resulting MyTaskBean in one success callback.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.MyTaskBean;

//全部任务接口
public interface MyTaskContract {
    interface Presenter extends BaseContract.BasePresenter<MyTaskContract.View> {
        void myTaskPresenter(String token, String taskStatus);
    }
    interface View extends BaseContract.BaseView {
        void myTaskPresenterSuccess_Ok(MyTaskBean bean);
    }
}
