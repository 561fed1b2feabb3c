/*
 * Presenter that loads a page of news. newsListPresenter sends the token, pageNo and pageSize
 * through NewsListApi on the io scheduler. It passes the NewsListBean to
 * newsListPresenterSuccess_Ok on the main thread.
 */
package com.example.leagues.presenter;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.NewsListBean;
import com.example.leagues.contract.NewsListContract;
import com.example.leagues.net.NewsListApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class NewsListPresenter extends BasePresenter<NewsListContract.View>
        implements NewsListContract.Presenter {

    private NewsListApi newsListApi;

    @Inject
    public NewsListPresenter(NewsListApi newsListApi) {
        this.newsListApi = newsListApi;
    }

    @Override
    public void newsListPresenter(String token, int pageNo, int pageSize) {

        // Paging values are sent as given, so the caller picks the next pageNo; this class keeps
        // no page counter.
        newsListApi.getnews(token, pageNo, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NewsListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsListBean newsListBean) {
                        mView.newsListPresenterSuccess_Ok(newsListBean);
                    }

                    // A failure runs no view method, not even dismissLoading, so a failed page
                    // produces no callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
