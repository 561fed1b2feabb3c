/*
 * Presenter that turns two view actions, submitting a task record and asking for an SMS code, into
 * RxJava requests through injected API objects. It hands each decoded reply to the view. Both
 * requests run the same way: subscribeOn puts the network work on the io scheduler wherever it
 * sits in the chain, and observeOn delivers results on the Android main thread so the view may
 * touch its widgets. Success calls a view method for that reply type, and failure only calls
 * dismissLoading.
 */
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
    public void addtaskPresenter(String token, String newVolumeImg, String orderDetailsImg, String orderNumber, String smscode, String taskId, String taskPhone, String taskReceiveId) {

        // All eight strings go to getaddtask in the order they arrive, so swapping two arguments
        // at the call site would send the wrong fields; nothing is checked here first.
        addtaskApi.getaddtask(token, newVolumeImg, orderDetailsImg, orderNumber, smscode, taskId, taskPhone, taskReceiveId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ForgetBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // This runs on the main thread, and mView is used without a null check, so a
                    // view must be attached by the time the reply arrives.
                    @Override
                    public void onNext(ForgetBean forgetBean) {
                        mView.addtaskPresenterSuccess_Ok(forgetBean);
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
    public void yzmPresenter(String phone, int smsmode) {
        // The threading and error handling match addtaskPresenter. smsmode is forwarded unchanged,
        // and the YzmBean reply goes to smscodePresenterSuccess_Ok.
        smscodeApi.getSmscode(phone, smsmode)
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
                        mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
