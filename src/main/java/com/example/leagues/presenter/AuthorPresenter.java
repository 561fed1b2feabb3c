/*
 * Presenter for an author screen with two independent requests. authorPresenter fetches one
 * author's details through AuthorApi, and authorListPresenter fetches a page of that author's list
 * through AuthorListApi. Each runs on the io scheduler and reports on the main thread to its own
 * view method. They share no state beyond mView and the APIs, so they may be called in any order,
 * and their replies can arrive in either order.
 */
package com.example.leagues.presenter;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.AuthorBean;
import com.example.leagues.bean.AuthorListBean;
import com.example.leagues.contract.AuthorContract;
import com.example.leagues.net.AuthorApi;
import com.example.leagues.net.AuthorListApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AuthorPresenter extends BasePresenter<AuthorContract.View>
        implements AuthorContract.Presenter {

    private AuthorApi authorApi;
    private AuthorListApi authorListApi;

    @Inject
    public AuthorPresenter(AuthorApi authorApi, AuthorListApi authorListApi) {
        this.authorApi = authorApi;
        this.authorListApi = authorListApi;
    }

    @Override
    public void authorPresenter(String token, String authorId) {

        authorApi.getAuthor(token, authorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AuthorBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AuthorBean authorBean) {
                        mView.authorPresenterSuccess_Ok(authorBean);
                    }

                    // A failed details request reaches neither the success method nor
                    // dismissLoading, so the view gets no signal for it, while a failed list page
                    // does call dismissLoading.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void authorListPresenter(String token, String authorId, int pageNo, int pageSize) {
        // pageNo and pageSize are sent as given, so choosing the next page is the caller's job;
        // this presenter keeps no page counter.
        authorListApi.getAuthorList(token, authorId, pageNo, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AuthorListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AuthorListBean authorListBean) {
                        mView.authorListPresenterSuccess_Ok(authorListBean);
                    }

                    // A failed page is reported to the view, which asks for it again at the next scroll.
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
