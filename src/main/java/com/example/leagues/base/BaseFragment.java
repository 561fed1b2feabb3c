/*
 * Base for the presenter-driven fragments. An injected presenter is attached to the fragment in
 * onCreate and detached in onDestroy, and the view is inflated from the subclass's
 * getContentLayout id and then passed to its initView.
 */
package com.example.leagues.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import javax.inject.Inject;

public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment implements Serializable,IBase,BaseContract.BaseView {

    @Inject
    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inject must fill mPresenter before attachView runs, or the next line dereferences null.
        inject();
        mPresenter.attachView(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(getContentLayout(), null);
        initView(view);
        return view;
    }
}
