/*
 * Drives four network loads for the play screen. The constructor receives four API objects, and
 * each public method calls one of them with the given token, plus page and count for articles.
 * Each request is subscribed on the io scheduler, and its results reach mView from BasePresenter
 * on the Android main thread. The methods share no state besides those API fields and mView, so
 * they can be called in any order. Every call opens its own subscription, and onSubscribe ignores
 * the Disposable, so nothing in this class cancels a request once it has started.
 */
package com.example.leagues.presenter;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.NewsArticleBean;
import com.example.leagues.bean.PlayNewsBean;
import com.example.leagues.bean.TodayNewsBean;
import com.example.leagues.bean.TodayNewsListBean;
import com.example.leagues.contract.PlayContract;
import com.example.leagues.net.HotArticleApi;
import com.example.leagues.net.HotBannerApi;
import com.example.leagues.net.HotDayApi;
import com.example.leagues.net.HotDayListApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Each method starts one request and passes its single result to the matching view callback.
 * Failures and completion produce no view call, but a failed hotarticlePresenter page calls dismissLoading.
 */
public class PlayPresenter extends BasePresenter<PlayContract.View> implements PlayContract.Presenter {
    /**
     * Set once by the injected constructor and used only by hotbannerPresenter; the other three
     * fields map in the same way to hotarticlePresenter, hotdaylistPresenter and hotdayPresenter.
     */
    private HotBannerApi hotBannerApi;
    private HotArticleApi hotArticleApi;
    private HotDayListApi hotDayListApi;
    private HotDayApi hotDayApi;

    /**
     * PlayPresenter_Factory calls this with the four APIs in exactly this parameter order.
     */
    @Inject
    public PlayPresenter(HotBannerApi hotBannerApi, HotArticleApi hotArticleApi, HotDayListApi hotDayListApi, HotDayApi hotDayApi) {
        this.hotBannerApi = hotBannerApi;
        this.hotArticleApi = hotArticleApi;
        this.hotDayListApi = hotDayListApi;
        this.hotDayApi = hotDayApi;
    }

    @Override
    public void hotbannerPresenter(String token) {
        // Placing observeOn before subscribeOn still works: subscribeOn moves the upstream request
        // to an io thread wherever it sits in the chain, while observeOn switches the downstream
        // callbacks to the main thread, so mView is only touched on the UI thread.
        hotBannerApi.getHotbanner(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PlayNewsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PlayNewsBean playNewsBean) {
                        // mView comes from BasePresenter and is used without a null check, so the
                        // view must be attached before the response arrives.
                        mView.hotbannerPresenterSuccess_Ok(playNewsBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void hotdaylistPresenter(String token) {
        // Uses the same threading as hotbannerPresenter; only the API call and the view callback
        // differ.
        hotDayListApi.getHotDayList(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TodayNewsListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TodayNewsListBean todayNewsListBean) {
                        mView.hotdaylistPresenterSuccess_Ok(todayNewsListBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void hotdayPresenter(String token) {
        hotDayApi.getHotday(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TodayNewsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TodayNewsBean todayNewsBean) {
                        mView.hotdayPresenterSuccess_Ok(todayNewsBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void hotarticlePresenter(String token, int page, int num) {
        // page and num go to the API unchanged, with no range check here, so a page of 0 or a
        // negative num reaches the request exactly as given.
        hotArticleApi.getHotArticle(token,page, num)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NewsArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsArticleBean newsArticleBean) {
                        mView.hotarticlePresenterSuccess_Ok(newsArticleBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is not passed on; the view only learns that loading should
                        // stop.
                        mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
