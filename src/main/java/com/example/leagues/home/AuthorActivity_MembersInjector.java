/*
 * Sets the AuthorPresenter on an AuthorActivity from the given provider, handing the field write
 * to BaseActivity_MembersInjector. create and the constructor only store the provider; the
 * presenter is drawn only when injectMembers runs.
 */
package com.example.leagues.home;

import com.example.leagues.base.BaseActivity_MembersInjector;
import com.example.leagues.presenter.AuthorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorActivity_MembersInjector implements MembersInjector<AuthorActivity> {
    private final Provider<AuthorPresenter> mPresenterProvider;

    public AuthorActivity_MembersInjector(Provider<AuthorPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AuthorActivity> create(Provider<AuthorPresenter> mPresenterProvider) {
        return new AuthorActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AuthorActivity instance) {
        // A null activity fails before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
