/*
 * The presenter sends a phone and a password, and a successful login reaches the view as a
 * LoginsBean through its one callback.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.LoginsBean;

//登录接口
public interface LoginContract {
    interface Presenter extends BaseContract.BasePresenter<LoginContract.View>{
        void loginPresenter(String phone,String password);
    }
    interface View extends BaseContract.BaseView{
        void loginPresenterSuccess_Ok(LoginsBean bean);

    }
}
