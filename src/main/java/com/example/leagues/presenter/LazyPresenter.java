/*
 * Loads three kinds of data for one view: an AuthorRadom result, pages of news articles and a hot
 * list. Every method takes the same path: the API's Observable runs its request on an IO thread,
 * the reply comes back on the main thread to one mView callback, and an error is logged under
 * "ss". Only newsArticlesPresenter also tells the view about a failure, by dismissing its loading
 * indicator.
 */
package com.example.leagues.presenter;

import android.util.Log;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.AuthorRadomBean;
import com.example.leagues.bean.HotListBean;
import com.example.leagues.bean.NewsArticleBean;
import com.example.leagues.contract.LazyContract;
import com.example.leagues.net.AuthorRadomApi;
import com.example.leagues.net.HotListApi;
import com.example.leagues.net.NewsArticleApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * newsArticlePresenter and newsArticlesPresenter ask the same list and report to two callbacks.
 */
public class LazyPresenter extends BasePresenter<LazyContract.View> implements LazyContract.Presenter {
    /**
     * The constructor sets the three APIs once, and they are only read afterwards; the presenter
     * holds no other state.
     */
    private HotListApi hotListApi;
    private AuthorRadomApi authorRadomApi;
    private NewsArticleApi newsArticleApi;

    @Inject
    public LazyPresenter(HotListApi hotListApi, AuthorRadomApi authorRadomApi, NewsArticleApi newsArticleApi) {
        this.hotListApi = hotListApi;
        this.authorRadomApi = authorRadomApi;
        this.newsArticleApi = newsArticleApi;
    }

    @Override
    public void authorRadomPresenter(String token) {
        // subscribeOn puts the request on an IO thread, and observeOn brings onNext and onError to
        // the main thread, where the view may change its widgets.
        authorRadomApi.getAuthorRadom(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AuthorRadomBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AuthorRadomBean authorRadomBean) {
                        // mView is read only when the reply arrives, so it must still be set at
                        // that point.
                        mView.authorRadomPresenterSuccess_Ok(authorRadomBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets no callback on this failure.
                        Log.i("ss",e+"");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the same request as newsArticlePresenter, with page and limit passed through
     * unchanged, but the reply goes to a different view callback.
     */
    @Override
    public void newsArticlesPresenter(String token, int page, int limit) {
        newsArticleApi.getNewsArticle(token, page, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NewsArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsArticleBean newsArticleBean) {
                        mView.newsArticlesPresenterSuccess_Ok(newsArticleBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("ss",e+"");
                        // Here an error also hides the view's loading state; without this line a
                        // failed load would leave the loading indicator showing.
                        mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike newsArticlesPresenter, a failure here leaves any loading indicator as it is.
     */
    @Override
    public void newsArticlePresenter(String token, int page, int limit) {
        newsArticleApi.getNewsArticle(token, page, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NewsArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsArticleBean newsArticleBean) {
                        // Two calls with the same page and limit are separate requests, so their
                        // replies may arrive in either order.
                        mView.newsArticlePresenterSuccess_Ok(newsArticleBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("ss",e+"");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * gethotlist takes only the token, so this list has no paging.
     */
    @Override
    public void hotListPresenter(String token) {
        hotListApi.gethotlist(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HotListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HotListBean hotListBean) {
                        mView.hotListPresenterSuccess_Ok(hotListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the author call, the view is not told of the failure.
                        Log.i("ss",e+"");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
