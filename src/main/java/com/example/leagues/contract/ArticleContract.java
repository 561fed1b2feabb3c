/*
 * The presenter takes a token, an id and paging values, and the view receives the parsed
 * ArticleBean through its single success callback.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.ArticleBean;

//文章详情接口
public interface ArticleContract {
    interface Presenter extends BaseContract.BasePresenter<ArticleContract.View> {
        void articlePresenter(String token, String id, int page, int limit);
    }
    interface View extends BaseContract.BaseView {
        void articlePresenterSuccess_Ok(ArticleBean bean);
    }
}
