/*
 * Presenter for signing in. loginPresenter sends the username and password through LoginApi on the
 * io scheduler and passes the decoded LoginsBean to the view on the main thread.
 */
package com.example.leagues.presenter;

import android.util.Log;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.LoginsBean;
import com.example.leagues.contract.LoginContract;
import com.example.leagues.net.LoginApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<LoginContract.View>
        implements LoginContract.Presenter {

    private LoginApi loginApi;

    @Inject
    public LoginPresenter(LoginApi loginApi) {
        this.loginApi = loginApi;
    }

    @Override
    public void loginPresenter(String username, String password) {
        // Both credentials go to getLogin unchanged, with no local check for null or empty values
        // before the request.
        loginApi.getLogin(username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<LoginsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginsBean loginsBean) {
                        mView.loginPresenterSuccess_Ok(loginsBean);
                    }

                    // A failure is only written to the log under tag ss, and no view method runs,
                    // so the view gets no reply for that attempt.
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
