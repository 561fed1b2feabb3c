/*
 * Four requests feed one screen, each sent with a token: a banner, a paged article list, and two
 * daily requests without paging. Each presenter method has a matching view callback with its own
 * bean type, and the paged article list reuses NewsArticleBean.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.NewsArticleBean;
import com.example.leagues.bean.PlayNewsBean;
import com.example.leagues.bean.TodayNewsBean;
import com.example.leagues.bean.TodayNewsListBean;

//开始玩儿首页接口
public interface PlayContract {
    interface Presenter extends BaseContract.BasePresenter<PlayContract.View> {
        void hotbannerPresenter(String token);
        void hotarticlePresenter(String token,int page, int limit);
        void hotdayPresenter(String token);
        void hotdaylistPresenter(String token);
    }
    interface View extends BaseContract.BaseView {
        void hotbannerPresenterSuccess_Ok(PlayNewsBean bean);
        void hotarticlePresenterSuccess_Ok(NewsArticleBean bean);
        void hotdayPresenterSuccess_Ok(TodayNewsBean bean);
        void hotdaylistPresenterSuccess_Ok(TodayNewsListBean bean);
    }
}
