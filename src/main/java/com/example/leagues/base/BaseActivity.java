/*
 * Serves as the base for screens with an injected presenter. onCreate sets the layout from
 * getContentLayout, then inject must fill mPresenter before it is attached to this view, and
 * onDestroy detaches it. showLoading and dismissLoading do nothing unless a subclass overrides
 * them.
 */
package com.example.leagues.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity implements BaseContract.BaseView {

    @Inject
    protected T mPresenter;

    public abstract int getContentLayout();

    public abstract void inject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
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
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
