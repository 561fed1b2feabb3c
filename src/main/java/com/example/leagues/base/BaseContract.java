/*
 * Pairs a view that can show and hide loading with a presenter that attaches to and detaches from
 * it.
 */
package com.example.leagues.base;

public interface BaseContract {
    interface BaseView {
        void showLoading();

        void dismissLoading();
    }

    interface BasePresenter<T extends BaseView> {
        void attachView(T view);

        void detachView();
    }
}
