/*
 * Drives the forgotten-password screen with two requests: the reset itself and the SMS code that
 * the reset needs. Each method runs its request on an IO thread and its callbacks on the main
 * thread, passes a parsed reply to mView, and only logs a failure, so the view hears nothing when
 * a request fails. mView comes from BasePresenter and must be set before a reply arrives.
 */
package com.example.leagues.presenter;

import android.util.Log;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.ForgetBean;
import com.example.leagues.bean.YzmBean;
import com.example.leagues.contract.ForgetContract;
import com.example.leagues.net.ForgetApi;
import com.example.leagues.net.SmscodeApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ForgetPresenter extends BasePresenter<ForgetContract.View>
        implements ForgetContract.Presenter {

    private ForgetApi forgetApi;
    private SmscodeApi smscodeApi;

    @Inject
    public ForgetPresenter(ForgetApi forgetApi, SmscodeApi smscodeApi) {
        this.forgetApi = forgetApi;
        this.smscodeApi = smscodeApi;
    }

    @Override
    public void forgetPresenter(String phone, String password, String smscode) {
        // subscribeOn picks the IO thread for the request wherever it sits in the chain; observeOn
        // moves onNext to the main thread so the view may touch its widgets.
        forgetApi.getForget(phone, password, smscode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ForgetBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ForgetBean forgetBean) {
                        // Only a 2xx reply parsed into ForgetBean lands here, and any status
                        // inside the bean is for the view to read.
                        mView.forgetPresenterSuccess_Ok(forgetBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network, HTTP-status and parse failures end here, logged under "ss".
                        Log.i("ss",e+"");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * type is sent as smsmode, and per SmscodeApiService 2 means forgotten password.
     */
    @Override
    public void yzmPresenter(String phone, int type) {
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
                        Log.i("ss",e+"");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
