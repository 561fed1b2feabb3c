/*
 * Presenter for a news screen that drives three independent requests through three injected APIs.
 * hotPresenter and recPresenter each take only the token, while lisPresenter also pages with
 * pageNo and pageSize. Every request runs on the io scheduler and reports on the main thread to
 * its own success method on mView. The three share no state besides mView and the APIs, so the
 * view may start them together, and their replies may arrive in any order.
 */
package com.example.leagues.presenter;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.HotBean;
import com.example.leagues.bean.LisBean;
import com.example.leagues.bean.RecBean;
import com.example.leagues.contract.NewsContract;
import com.example.leagues.net.HotApi;
import com.example.leagues.net.LisApi;
import com.example.leagues.net.RecApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class NewsPresenter extends BasePresenter<NewsContract.View>
        implements NewsContract.Presenter {

    private HotApi hotApi;
    private RecApi recApi;
    private LisApi lisApi;

    /**
     * The constructor order is HotApi, RecApi, LisApi, and any direct caller must pass the APIs in
     * that order.
     */
    @Inject
    public NewsPresenter(HotApi hotApi, RecApi recApi, LisApi lisApi) {
        this.hotApi = hotApi;
        this.recApi = recApi;
        this.lisApi = lisApi;
    }

    @Override
    public void hotPresenter(String token) {
        hotApi.gethot(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HotBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // onNext may arrive at any time after hotPresenter returns, because the call
                    // only starts the request and does not wait for it.
                    @Override
                    public void onNext(HotBean hotBean) {
                        mView.hotPresenterSuccess_Ok(hotBean);
                    }

                    // Failures of this request and recPresenter's end in an empty onError, so the
                    // view gets no callback; a failed page of lisPresenter is reported.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void recPresenter(String token) {
        recApi.getrec(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RecBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RecBean recBean) {
                        mView.recPresenterSuccess_Ok(recBean);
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
    public void lisPresenter(String token, int pageNo, int pageSize) {
        // pageNo and pageSize are passed as given, so a caller loading the next page must raise
        // pageNo itself; this presenter holds no page counter.
        lisApi.getlis(token, pageNo, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<LisBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LisBean lisBean) {
                        mView.lisPresenterSuccess_Ok(lisBean);
                    }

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
