package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.ForgetBean;
import com.example.leagues.bean.YzmBean;

public interface AddtaskContract {
    interface Presenter extends BaseContract.BasePresenter<AddtaskContract.View> {
        void addtaskPresenter(String token, String phone, String projectName, String projectStandard, String aging, String salary, String supply, String other);
        void yzmPresenter(String token, int status);
    }
    interface View extends BaseContract.BaseView {
        void addtaskPresenterSuccess_Ok(ForgetBean bean);
        void smscodePresenterSuccess_Ok(YzmBean bean);
    }
}
