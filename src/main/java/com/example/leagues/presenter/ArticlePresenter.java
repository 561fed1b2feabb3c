/*
 * Presenter that loads one page of article data for the view. articlePresenter sends the token,
 * article id and paging values through ArticleListApi on the io scheduler. It delivers the
 * ArticleBean on the main thread through articlePresenterSuccess_Ok.
 */
package com.example.leagues.presenter;

import android.util.Log;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.ArticleBean;
import com.example.leagues.contract.ArticleContract;
import com.example.leagues.net.ArticleListApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ArticlePresenter extends BasePresenter<ArticleContract.View>
implements ArticleContract.Presenter {

    private ArticleListApi articleListApi;

    @Inject
    public ArticlePresenter(ArticleListApi articleListApi) {
        this.articleListApi = articleListApi;
    }

    @Override
    public void articlePresenter(String token, String articleId, int pageNo, int pageSize) {
        // pageNo and pageSize are forwarded unchanged, so any paging origin or limit is set by the
        // API, not here.
        articleListApi.getArticleList(token, articleId, pageNo, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // mView is dereferenced without a check, so a view must be attached when the
                    // reply arrives.
                    @Override
                    public void onNext(ArticleBean articleBean) {
                        mView.articlePresenterSuccess_Ok(articleBean);
                    }

                    // Failures are logged under tag Tahe, and the view is told the page is not coming.
                    @Override
                    public void onError(Throwable e) {

                        Log.i("Tahe", e.toString() + "");
                        mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
