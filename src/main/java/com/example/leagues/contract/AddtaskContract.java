/*
 * Pairs a presenter and a view for the add-task submission and for requesting an SMS code. Each
 * presenter request has one matching view callback, and the submission result arrives as a
 * ForgetBean.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.ForgetBean;
import com.example.leagues.bean.YzmBean;

public interface AddtaskContract {
    interface Presenter extends BaseContract.BasePresenter<AddtaskContract.View> {
        void addtaskPresenter(String token, String newVolumeImg, String orderDetailsImg, String orderNumber, String smscode, String taskId, String taskPhone, String taskReceiveId);
        void yzmPresenter(String phone, int smsmode);
    }
    interface View extends BaseContract.BaseView {
        void addtaskPresenterSuccess_Ok(ForgetBean bean);
        void smscodePresenterSuccess_Ok(YzmBean bean);
    }
}
