/*
 * Serves the view bound through TidaContract with two kinds of request. listPresenter and
 * listsPresenter both call ListApi.getList with a token and taskClasses but report to different
 * view callbacks, while cutterPresenter calls CutterApi. Each request subscribes on the io
 * scheduler and delivers its results to mView on the main thread, so mView must be attached before
 * a response arrives. The list methods log errors with Log.i under the tag "sscc", while cutter
 * errors are dropped.
 */
package com.example.leagues.presenter;

import android.util.Log;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.CutterBean;
import com.example.leagues.bean.ListBean;
import com.example.leagues.contract.TidaContract;
import com.example.leagues.net.CutterApi;
import com.example.leagues.net.ListApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class TidaPresenter extends BasePresenter<TidaContract.View> implements TidaContract.Presenter{
    /**
     * Shared by listPresenter and listsPresenter. Each call gets its own observer, so two list
     * requests in flight do not interfere, and only the view callback tells their results apart.
     */
    private ListApi listApi;
    private CutterApi cutterApi;

    @Inject
    public TidaPresenter(ListApi listApi, CutterApi cutterApi) {
        this.listApi = listApi;
        this.cutterApi = cutterApi;
    }

    @Override
    public void listPresenter(String token, int taskClasses) {
        // taskClasses is passed to getList unchanged, with no range check here.
        listApi.getList(token,taskClasses)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListBean listBean) {
                        mView.listPresenterSuccess_Ok(listBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Concatenating "" with e uses the Throwable's toString text, so the log
                        // holds the class name and message but no stack trace.
                        Log.i("sscc",""+e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * token is passed as given; empty or null values are not filtered here.
     */
    @Override
    public void cutterPresenter(String token) {
        cutterApi.getcutter(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CutterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CutterBean cutterBean) {
                        mView.cutterPresenterSuccess_Ok(cutterBean);
                    }

                    // Failures here are neither logged nor reported, unlike the two list requests.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void listsPresenter(String token, int taskClasses) {
        listApi.getList(token,taskClasses)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListBean listBean) {
                        // This is the same request as listPresenter; only this callback differs,
                        // so the view tells the two results apart by which method receives them.
                        mView.listsPresenterSuccess_Ok(listBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("sscc",""+e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
