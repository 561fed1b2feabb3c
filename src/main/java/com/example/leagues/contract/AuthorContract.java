/*
 * Two requests share one view: the presenter loads an author by id and a paged list for that id.
 * Each result arrives through its own callback, as an AuthorBean or an AuthorListBean.
 */
package com.example.leagues.contract;

import com.example.leagues.base.BaseContract;
import com.example.leagues.bean.AuthorBean;
import com.example.leagues.bean.AuthorListBean;

//文章作者接口
public interface AuthorContract {
    interface Presenter extends BaseContract.BasePresenter<AuthorContract.View> {
        void authorPresenter(String token,String id);
        void authorListPresenter(String token, String id, int page, int limit);
    }
    interface View extends BaseContract.BaseView {
        void authorPresenterSuccess_Ok(AuthorBean bean);
        void authorListPresenterSuccess_Ok(AuthorListBean bean);
    }
}
