/*
 * Fetches task data through the injected TaskApi and hands each emitted TaskBean to the view that
 * is attached through BasePresenter.
 */
package com.example.leagues.presenter;

import com.example.leagues.base.BasePresenter;
import com.example.leagues.bean.TaskBean;
import com.example.leagues.contract.TaskContract;
import com.example.leagues.net.TaskApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class TaskPresenter extends BasePresenter<TaskContract.View> implements TaskContract.Presenter {

    /**
     * This is the only field, set once by the constructor that Dagger calls through
     * TaskPresenter_Factory.
     */
    private TaskApi taskApi;

    @Inject
    public TaskPresenter(TaskApi taskApi) {
        this.taskApi = taskApi;
    }

    /**
     * token and id are forwarded unchanged. The call runs on the io scheduler, and
     * taskPresenterSuccess_Ok is called on the main thread.
     */
    @Override
    public void taskPresenter(String token, String id) {
        taskApi.gettask(token, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TaskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TaskBean taskBean) {
                        // onNext uses mView without a null check, so the view must be attached
                        // before the response arrives.
                        mView.taskPresenterSuccess_Ok(taskBean);
                    }

                    // Errors are dropped with no log and no view call, so on failure the view gets
                    // no callback at all.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
