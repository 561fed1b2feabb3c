/*
 * A single paged request: the presenter takes a token with a page and a limit, and the view
 * receives the NewsListBean through one success callback.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.NewsListBean;

//去玩儿列表接口
public interface NewsListContract {
    interface Presenter extends BaseContract.BasePresenter<NewsListContract.View> {
        void newsListPresenter(String token,int page, int limit);
    }
    interface View extends BaseContract.BaseView {
        void newsListPresenterSuccess_Ok(NewsListBean bean);
    }
}
