/*
 * Four independent requests, each sent with a token, feed one view through matching success
 * callbacks. newsArticlesPresenter and newsArticlePresenter take the same arguments and both
 * deliver a NewsArticleBean, so a view tells their results apart by which callback fires, not by
 * type.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.AuthorRadomBean;
import com.example.leagues.bean.HotListBean;
import com.example.leagues.bean.NewsArticleBean;

//去玩耍详情接口
public interface LazyContract {
    interface Presenter extends BaseContract.BasePresenter<LazyContract.View> {
        void authorRadomPresenter(String token);
        void newsArticlesPresenter(String token,int page, int limit);
        void newsArticlePresenter(String token,int page, int limit);
        void hotListPresenter(String token);
    }
    interface View extends BaseContract.BaseView {
        void authorRadomPresenterSuccess_Ok(AuthorRadomBean bean);
        void newsArticlesPresenterSuccess_Ok(NewsArticleBean bean);
        void newsArticlePresenterSuccess_Ok(NewsArticleBean bean);
        void hotListPresenterSuccess_Ok(HotListBean bean);
    }
}
