package com.example.leagues.presenter;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.ForgetBean;
import com.example.leagues.bean.YzmBean;
import com.example.leagues.contract.AddtaskContract;
import com.example.leagues.net.AddtaskApi;
import com.example.leagues.net.SmscodeApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Sends task creation and SMS code requests and passes successful responses to the view.
 */
public class AddtaskPresenter extends BasePresenter<AddtaskContract.View>
  implements AddtaskContract.Presenter{

    private AddtaskApi addtaskApi;
    private SmscodeApi smscodeApi;
    @Inject
    public AddtaskPresenter(AddtaskApi addtaskApi, SmscodeApi smscodeApi) {
        this.addtaskApi = addtaskApi;
        this.smscodeApi = smscodeApi;
    }

    @Override
    public void addtaskPresenter(String token, String title, String content, String type, String startTime, String endTime, String tag, String token1) {

        // subscribeOn applies to the subscription wherever it sits, so the request runs on io.
        // observeOn delivers results on the main thread for the view.
        addtaskApi.getaddtask(token, title, content, type, startTime, endTime, tag, token1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ForgetBean>() {
                    // The Disposable is not kept, so nothing here cancels the request once it has
                    // started.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ForgetBean loginsBean) {
                        mView.addtaskPresenterSuccess_Ok(loginsBean);
                    }

                    // A failed request ends here, and the view is told so.
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void yzmPresenter(String phone, int sms) {
        // Same threading as addtaskPresenter: the request runs on io and the result arrives on the
        // main thread.
        smscodeApi.getForget(phone, sms)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<YzmBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(YzmBean loginsBean) {
                        mView.smscodePresenterSuccess_Ok(loginsBean);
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
