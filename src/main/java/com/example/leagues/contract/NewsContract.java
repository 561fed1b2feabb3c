/*
 * Three requests for one screen, each sent with a token. recPresenter and hotPresenter take no
 * paging, while lisPresenter takes a page and a limit; each result comes back through its own view
 * callback.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.HotBean;
import com.example.leagues.bean.LisBean;
import com.example.leagues.bean.RecBean;

//开始玩耍首页接口
public interface NewsContract {
    interface Presenter extends BaseContract.BasePresenter<NewsContract.View> {
        void recPresenter(String token);
        void hotPresenter(String token);
        void lisPresenter(String token,int page, int limit);
    }
    interface View extends BaseContract.BaseView {
        void recPresenterSuccess_Ok(RecBean bean);
        void hotPresenterSuccess_Ok(HotBean bean);
        void lisPresenterSuccess_Ok(LisBean bean);
    }
}
