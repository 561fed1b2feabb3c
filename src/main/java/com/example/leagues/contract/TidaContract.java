/*
 * listPresenter and listsPresenter take the same token and taskClasses arguments and both deliver
 * a ListBean, so their results are told apart only by which view callback fires. cutterPresenter
 * takes only a token.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.CutterBean;
import com.example.leagues.bean.ListBean;

//推广接口
public interface TidaContract {
    interface Presenter extends BaseContract.BasePresenter<TidaContract.View> {
        void cutterPresenter(String token);
        void listPresenter(String token,int taskClasses);
        void listsPresenter(String token,int taskClasses);
    }
    interface View extends BaseContract.BaseView {
        void cutterPresenterSuccess_Ok(CutterBean bean);
        void listPresenterSuccess_Ok(ListBean bean);
        void listsPresenterSuccess_Ok(ListBean bean);
    }
}
