/*
 * Pairs a presenter with its view: forgetPresenter and yzmPresenter return nothing, and each reply
 * comes back through the matching view method, forgetPresenterSuccess_Ok with a ForgetBean and
 * smscodePresenterSuccess_Ok with a YzmBean.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.ForgetBean;
import com.example.leagues.bean.YzmBean;

public interface ForgetContract {
    interface Presenter extends BaseContract.BasePresenter<ForgetContract.View> {
        void forgetPresenter(String phone, String password, String smscode);
        void yzmPresenter(String phone, int type);
    }
    interface View extends BaseContract.BaseView {
        void forgetPresenterSuccess_Ok(ForgetBean bean);
        void smscodePresenterSuccess_Ok(YzmBean bean);
    }
}
