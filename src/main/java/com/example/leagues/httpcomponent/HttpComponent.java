/*
 * Declares a Dagger component that builds its dependencies from HttpModule and fills the
 * injectable fields of the listed activities and fragments. Each screen's fields stay unset until
 * the matching inject method runs on a built component.
 */
package com.example.leagues.httpcomponent;

import com.example.leagues.fuli.FinishActivity;
import com.example.leagues.fuli.TaskActivity;
import com.example.leagues.fuli.TidaActivity;
import com.example.leagues.fuli.TryPlayActivity;
import com.example.leagues.home.AuthorActivity;
import com.example.leagues.home.LazyFragment;
import com.example.leagues.home.NewsDetailActivity;
import com.example.leagues.home.NewsFragment;
import com.example.leagues.home.PlayFragment;
import com.example.leagues.home.WenActivity;
import com.example.leagues.login.ForgetActivity;
import com.example.leagues.login.LoginActivity;
import com.example.leagues.login.ResignActivity;
import com.example.leagues.main.WActivity;
import com.example.leagues.main.YActivity;
import com.example.leagues.module.HttpModule;

import dagger.Component;

/**
 * Dagger generates this interface's implementation at compile time, so every dependency these
 * screens request must come from HttpModule or be constructor-injectable.
 */
@Component(modules = HttpModule.class)
public interface HttpComponent {
    /**
     * Each overload sets the injectable fields of the declared parameter type and its
     * superclasses, so a subclass passed through a supertype overload keeps its own fields unset.
     */
    void inject(LoginActivity loginActivity);
    void inject(ForgetActivity forgetActivity);
    void inject(ResignActivity resignActivity);
    void inject(TidaActivity tidaActivity);
    void inject(TaskActivity taskActivity);
    void inject(WActivity wActivity);
    void inject(YActivity yActivity);
    void inject(NewsFragment newsFragment);
    void inject(FinishActivity finishActivity);
    void inject(AuthorActivity authorActivity);
    void inject(WenActivity wenActivity);
    void inject(NewsDetailActivity newsDetailActivity);
    void inject(LazyFragment lazyFragment);
    void inject(PlayFragment playFragment);
    /**
     * A new screen needs its own overload here before it can be injected.
     */
    void inject(TryPlayActivity tryPlayActivity);
}
