/*
 * Pairs a presenter with its view: resignPresenter sends phone, password, smscode, nickname and
 * inviteCode, yzmPresenter sends a phone and an int type, and the replies arrive through the
 * view's two callbacks as a ResignBean and a YzmBean.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.bean.YzmBean;

public interface ResignContract {
    interface Presenter extends BaseContract.BasePresenter<ResignContract.View> {
        void resignPresenter(String phone, String password, String smscode, String nickname, String inviteCode);
        void yzmPresenter(String phone, int type);
    }
    interface View extends BaseContract.BaseView {
        void resignPresenterSuccess_Ok(ResignBean bean);
        void smscodePresenterSuccess_Ok(YzmBean bean);
    }
}
