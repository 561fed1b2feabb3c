/*
 * Drives the registration screen: resignPresenter sends the sign-up form and yzmPresenter asks for
 * the SMS code that sign-up needs. Both run the request on an IO thread, hand the parsed reply to
 * mView on the main thread, and only log failures under "ss", so the view gets no callback when a
 * request fails.
 */
package com.example.leagues.presenter;

import android.util.Log;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.bean.YzmBean;
import com.example.leagues.contract.ResignContract;
import com.example.leagues.net.ResignApi;
import com.example.leagues.net.SmscodeApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ResignPresenter extends BasePresenter<ResignContract.View>
        implements ResignContract.Presenter {

    private ResignApi resignApi;
    private SmscodeApi smscodeApi;

    @Inject
    public ResignPresenter(ResignApi resignApi, SmscodeApi smscodeApi) {
        this.resignApi = resignApi;
        this.smscodeApi = smscodeApi;
    }

    @Override
    public void resignPresenter(String phone, String password, String smscode, String nickname, String inviteCode) {
        // The five values go to ResignApi in the order received; since all five are strings, the
        // compiler would not catch two of them swapped here.
        resignApi.getResign(phone, password, smscode, nickname, inviteCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResignBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResignBean resignBean) {
                        // Reached only for a 2xx reply parsed into ResignBean, and whatever
                        // outcome the bean reports is for the view to judge.
                        mView.resignPresenterSuccess_Ok(resignBean);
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
     * type is sent as smsmode, and per SmscodeApiService 1 means register.
     */
    @Override
    public void yzmPresenter(String phone, int type) {
        // Same thread rule as above: the request runs on IO and onNext on the main thread.
        smscodeApi.getSmscode(phone, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<YzmBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(YzmBean yzmBean) {
                        mView.smscodePresenterSuccess_Ok(yzmBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network, HTTP-status and parse errors all stop here.
                        Log.i("ss",e+"");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
