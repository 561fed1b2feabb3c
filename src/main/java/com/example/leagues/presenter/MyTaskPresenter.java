/*
 * Presenter for the user's task list. myTaskPresenter sends the token and the finish string
 * through MyTaskApi on the io scheduler and hands the MyTaskBean to the view on the main thread.
 */
package com.example.leagues.presenter;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.MyTaskBean;
import com.example.leagues.contract.MyTaskContract;
import com.example.leagues.net.MyTaskApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class MyTaskPresenter extends BasePresenter<MyTaskContract.View>
        implements MyTaskContract.Presenter {

    private MyTaskApi myTaskApi;

    @Inject
    public MyTaskPresenter(MyTaskApi myTaskApi) {
        this.myTaskApi = myTaskApi;
    }

    @Override
    public void myTaskPresenter(String token, String finish) {
        // finish is forwarded as a string without checking, so its accepted values are set by the
        // API.
        myTaskApi.getMyTask(token, finish)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MyTaskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MyTaskBean myTaskBean) {
                        mView.myTaskPresenterSuccess_Ok(myTaskBean);
                    }

                    // On failure no view method runs, not even dismissLoading.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
