/*
 * Assembles, from one HttpModule, the network clients, presenters and field injectors behind
 * fifteen screens, and hands them out through the HttpComponent inject methods. Builder collects
 * the module, and build() fills in a default if none was set. It then calls the private
 * constructor, which runs initialize once to create every provider in dependency order: the
 * OkHttpClient.Builder provider first, then API providers, then presenter providers, then each
 * screen's members injector. After that the instance only reads its fields. An inject call passes
 * the screen to its injector, which draws from a presenter provider and, through it, from API
 * providers and the shared client builder provider. Three presenter providers serve two screens
 * each, so twelve presenter providers cover the fifteen inject methods.
 */
package com.example.leagues.httpcomponent;

import com.example.leagues.fuli.FinishActivity;
import com.example.leagues.fuli.FinishActivity_MembersInjector;
import com.example.leagues.fuli.TaskActivity;
import com.example.leagues.fuli.TaskActivity_MembersInjector;
import com.example.leagues.fuli.TidaActivity;
import com.example.leagues.fuli.TidaActivity_MembersInjector;
import com.example.leagues.fuli.TryPlayActivity;
import com.example.leagues.fuli.TryPlayActivity_MembersInjector;
import com.example.leagues.home.AuthorActivity;
import com.example.leagues.home.AuthorActivity_MembersInjector;
import com.example.leagues.home.LazyFragment;
import com.example.leagues.home.LazyFragment_MembersInjector;
import com.example.leagues.home.NewsDetailActivity;
import com.example.leagues.home.NewsDetailActivity_MembersInjector;
import com.example.leagues.home.NewsFragment;
import com.example.leagues.home.NewsFragment_MembersInjector;
import com.example.leagues.home.PlayFragment;
import com.example.leagues.home.PlayFragment_MembersInjector;
import com.example.leagues.home.WenActivity;
import com.example.leagues.home.WenActivity_MembersInjector;
import com.example.leagues.login.ForgetActivity;
import com.example.leagues.login.ForgetActivity_MembersInjector;
import com.example.leagues.login.LoginActivity;
import com.example.leagues.login.LoginActivity_MembersInjector;
import com.example.leagues.login.ResignActivity;
import com.example.leagues.login.ResignActivity_MembersInjector;
import com.example.leagues.main.WActivity;
import com.example.leagues.main.WActivity_MembersInjector;
import com.example.leagues.main.YActivity;
import com.example.leagues.main.YActivity_MembersInjector;
import com.example.leagues.module.HttpModule;
import com.example.leagues.module.HttpModule_OkHttpFactory;
import com.example.leagues.module.HttpModule_ProvideAddtaskApiFactory;
import com.example.leagues.module.HttpModule_ProvideArticleListApiFactory;
import com.example.leagues.module.HttpModule_ProvideAuthorApiFactory;
import com.example.leagues.module.HttpModule_ProvideAuthorListApiFactory;
import com.example.leagues.module.HttpModule_ProvideAuthorRadomApiFactory;
import com.example.leagues.module.HttpModule_ProvideCutterApiFactory;
import com.example.leagues.module.HttpModule_ProvideForgetApiFactory;
import com.example.leagues.module.HttpModule_ProvideHotApiFactory;
import com.example.leagues.module.HttpModule_ProvideHotArticleApiFactory;
import com.example.leagues.module.HttpModule_ProvideHotBannerApiFactory;
import com.example.leagues.module.HttpModule_ProvideHotDayApiFactory;
import com.example.leagues.module.HttpModule_ProvideHotDayListApiFactory;
import com.example.leagues.module.HttpModule_ProvideHotListApiFactory;
import com.example.leagues.module.HttpModule_ProvideLisApiFactory;
import com.example.leagues.module.HttpModule_ProvideListApiFactory;
import com.example.leagues.module.HttpModule_ProvideLoginApiFactory;
import com.example.leagues.module.HttpModule_ProvideMyTaskApiFactory;
import com.example.leagues.module.HttpModule_ProvideNewsArticleApiFactory;
import com.example.leagues.module.HttpModule_ProvideRecApiFactory;
import com.example.leagues.module.HttpModule_ProvideResignApiFactory;
import com.example.leagues.module.HttpModule_ProvideSmscodeApiFactory;
import com.example.leagues.module.HttpModule_ProvideTaskApiFactory;
import com.example.leagues.net.AddtaskApi;
import com.example.leagues.net.ArticleListApi;
import com.example.leagues.net.AuthorApi;
import com.example.leagues.net.AuthorListApi;
import com.example.leagues.net.AuthorRadomApi;
import com.example.leagues.net.CutterApi;
import com.example.leagues.net.ForgetApi;
import com.example.leagues.net.HotApi;
import com.example.leagues.net.HotArticleApi;
import com.example.leagues.net.HotBannerApi;
import com.example.leagues.net.HotDayApi;
import com.example.leagues.net.HotDayListApi;
import com.example.leagues.net.HotListApi;
import com.example.leagues.net.LisApi;
import com.example.leagues.net.ListApi;
import com.example.leagues.net.LoginApi;
import com.example.leagues.net.MyTaskApi;
import com.example.leagues.net.NewsArticleApi;
import com.example.leagues.net.RecApi;
import com.example.leagues.net.ResignApi;
import com.example.leagues.net.SmscodeApi;
import com.example.leagues.net.TaskApi;
import com.example.leagues.presenter.AddtaskPresenter;
import com.example.leagues.presenter.AddtaskPresenter_Factory;
import com.example.leagues.presenter.ArticlePresenter;
import com.example.leagues.presenter.ArticlePresenter_Factory;
import com.example.leagues.presenter.AuthorPresenter;
import com.example.leagues.presenter.AuthorPresenter_Factory;
import com.example.leagues.presenter.ForgetPresenter;
import com.example.leagues.presenter.ForgetPresenter_Factory;
import com.example.leagues.presenter.LazyPresenter;
import com.example.leagues.presenter.LazyPresenter_Factory;
import com.example.leagues.presenter.LoginPresenter;
import com.example.leagues.presenter.LoginPresenter_Factory;
import com.example.leagues.presenter.MyTaskPresenter;
import com.example.leagues.presenter.MyTaskPresenter_Factory;
import com.example.leagues.presenter.NewsPresenter;
import com.example.leagues.presenter.NewsPresenter_Factory;
import com.example.leagues.presenter.PlayPresenter;
import com.example.leagues.presenter.PlayPresenter_Factory;
import com.example.leagues.presenter.ResignPresenter;
import com.example.leagues.presenter.ResignPresenter_Factory;
import com.example.leagues.presenter.TaskPresenter;
import com.example.leagues.presenter.TaskPresenter_Factory;
import com.example.leagues.presenter.TidaPresenter;
import com.example.leagues.presenter.TidaPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Component that wires every listed screen to its presenter through HttpModule. All providers are
 * built once, in the constructor, and kept for the life of this instance, so each build() yields
 * an independent graph with its own module.
 */
public final class DaggerHttpComponent implements HttpComponent {
  /**
   * Shared by every API provider below, so any change to how this builder is supplied affects all
   * network APIs at once.
   */
  private Provider<OkHttpClient.Builder> OkHttpProvider;

  /**
   * Feeds only loginPresenterProvider; like every API provider here, it is built from the module
   * and OkHttpProvider.
   */
  private Provider<LoginApi> provideLoginApiProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  /**
   * One injector field exists per inject method. All fifteen are assigned in initialize and never
   * reassigned, so inject calls need no further setup.
   */
  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<ForgetApi> provideForgetApiProvider;

  private Provider<SmscodeApi> provideSmscodeApiProvider;

  private Provider<ForgetPresenter> forgetPresenterProvider;

  private MembersInjector<ForgetActivity> forgetActivityMembersInjector;

  private Provider<ResignApi> provideResignApiProvider;

  private Provider<ResignPresenter> resignPresenterProvider;

  private MembersInjector<ResignActivity> resignActivityMembersInjector;

  private Provider<ListApi> provideListApiProvider;

  private Provider<CutterApi> provideCutterApiProvider;

  private Provider<TidaPresenter> tidaPresenterProvider;

  private MembersInjector<TidaActivity> tidaActivityMembersInjector;

  private Provider<TaskApi> provideTaskApiProvider;

  private Provider<TaskPresenter> taskPresenterProvider;

  private MembersInjector<TaskActivity> taskActivityMembersInjector;

  private Provider<MyTaskApi> provideMyTaskApiProvider;

  private Provider<MyTaskPresenter> myTaskPresenterProvider;

  /**
   * Built from myTaskPresenterProvider, the same source as yActivityMembersInjector, so a change
   * to MyTaskPresenter's inputs reaches both screens.
   */
  private MembersInjector<WActivity> wActivityMembersInjector;

  private MembersInjector<YActivity> yActivityMembersInjector;

  private Provider<HotApi> provideHotApiProvider;

  private Provider<RecApi> provideRecApiProvider;

  private Provider<LisApi> provideLisApiProvider;

  private Provider<NewsPresenter> newsPresenterProvider;

  private MembersInjector<NewsFragment> newsFragmentMembersInjector;

  private Provider<AddtaskApi> provideAddtaskApiProvider;

  private Provider<AddtaskPresenter> addtaskPresenterProvider;

  private MembersInjector<FinishActivity> finishActivityMembersInjector;

  private Provider<AuthorApi> provideAuthorApiProvider;

  private Provider<AuthorListApi> provideAuthorListApiProvider;

  private Provider<AuthorPresenter> authorPresenterProvider;

  private MembersInjector<AuthorActivity> authorActivityMembersInjector;

  private MembersInjector<WenActivity> wenActivityMembersInjector;

  private Provider<ArticleListApi> provideArticleListApiProvider;

  private Provider<ArticlePresenter> articlePresenterProvider;

  private MembersInjector<NewsDetailActivity> newsDetailActivityMembersInjector;

  private Provider<HotListApi> provideHotListApiProvider;

  private Provider<AuthorRadomApi> provideAuthorRadomApiProvider;

  private Provider<NewsArticleApi> provideNewsArticleApiProvider;

  private Provider<LazyPresenter> lazyPresenterProvider;

  private MembersInjector<LazyFragment> lazyFragmentMembersInjector;

  private Provider<HotBannerApi> provideHotBannerApiProvider;

  private Provider<HotArticleApi> provideHotArticleApiProvider;

  private Provider<HotDayListApi> provideHotDayListApiProvider;

  private Provider<HotDayApi> provideHotDayApiProvider;

  private Provider<PlayPresenter> playPresenterProvider;

  private MembersInjector<PlayFragment> playFragmentMembersInjector;

  private MembersInjector<TryPlayActivity> tryPlayActivityMembersInjector;

  /**
   * Only reachable through Builder.build(), which guarantees builder.httpModule is non-null before
   * initialize reads it.
   */
  private DaggerHttpComponent(Builder builder) {
    // All wiring happens here, once per component, and nothing is built lazily afterwards. Any
    // exception thrown by a factory's create therefore surfaces from build() rather than from an
    // inject call.
    initialize(builder);
  }

  /**
   * Returns a fresh Builder with no module set. Separate builders share nothing, so their
   * components get separate HttpModule instances unless the caller passes the same module to both.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses a default HttpModule. Call builder().httpModule(...) instead when a configured module is
   * needed.
   */
  public static HttpComponent create() {
    // Each call returns a new component with a new default module, so screens injected from two
    // create() results share no provider objects.
    return builder().build();
  }

  /**
   * Order matters: each provider is passed by value into the factories after it, so a field used
   * before its own assignment would be captured as null and fail only on first injection. A new
   * provider must be assigned above every factory that takes it.
   */
  private void initialize(final Builder builder) {
    // Must come first; every Provide*ApiFactory below takes it as an argument.
    this.OkHttpProvider = HttpModule_OkHttpFactory.create(builder.httpModule);
    // Each API provider takes the module and OkHttpProvider, so both must exist before any API
    // provider is created.
    this.provideLoginApiProvider =
        HttpModule_ProvideLoginApiFactory.create(builder.httpModule, OkHttpProvider);
    // The no-op members injector means presenters get nothing injected after construction; all
    // their dependencies must arrive as factory arguments.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            MembersInjectors.<LoginPresenter>noOp(), provideLoginApiProvider);
    // Trace for inject(loginActivity): this injector asks loginPresenterProvider, which asks
    // provideLoginApiProvider, which asks OkHttpProvider, which asks the module; no caching
    // wrapper is applied anywhere along that chain in this class.
    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(loginPresenterProvider);
    this.provideForgetApiProvider =
        HttpModule_ProvideForgetApiFactory.create(builder.httpModule, OkHttpProvider);
    // Created once and shared by the Forget, Resign and Addtask presenters below, so removing or
    // renaming it touches all three.
    this.provideSmscodeApiProvider =
        HttpModule_ProvideSmscodeApiFactory.create(builder.httpModule, OkHttpProvider);
    // The screen's own API comes first and the shared Smscode API second; Resign and Addtask below
    // use the same two-argument shape.
    this.forgetPresenterProvider =
        ForgetPresenter_Factory.create(
            MembersInjectors.<ForgetPresenter>noOp(),
            provideForgetApiProvider,
            provideSmscodeApiProvider);
    this.forgetActivityMembersInjector =
        ForgetActivity_MembersInjector.create(forgetPresenterProvider);
    this.provideResignApiProvider =
        HttpModule_ProvideResignApiFactory.create(builder.httpModule, OkHttpProvider);
    this.resignPresenterProvider =
        ResignPresenter_Factory.create(
            MembersInjectors.<ResignPresenter>noOp(),
            provideResignApiProvider,
            provideSmscodeApiProvider);
    this.resignActivityMembersInjector =
        ResignActivity_MembersInjector.create(resignPresenterProvider);
    // Also feeds TryPlayActivity through tidaPresenterProvider at the end of this method.
    this.provideListApiProvider =
        HttpModule_ProvideListApiFactory.create(builder.httpModule, OkHttpProvider);
    this.provideCutterApiProvider =
        HttpModule_ProvideCutterApiFactory.create(builder.httpModule, OkHttpProvider);
    // Built from List and Cutter, both assigned just above. The same provider is later handed to
    // TryPlayActivity's injector, so its inputs must stay valid for both screens.
    this.tidaPresenterProvider =
        TidaPresenter_Factory.create(
            MembersInjectors.<TidaPresenter>noOp(),
            provideListApiProvider,
            provideCutterApiProvider);
    this.tidaActivityMembersInjector = TidaActivity_MembersInjector.create(tidaPresenterProvider);
    this.provideTaskApiProvider =
        HttpModule_ProvideTaskApiFactory.create(builder.httpModule, OkHttpProvider);
    // A single-API presenter, the same shape as Login, MyTask and Article; these four are the only
    // presenters here that take one API.
    this.taskPresenterProvider =
        TaskPresenter_Factory.create(
            MembersInjectors.<TaskPresenter>noOp(), provideTaskApiProvider);
    this.taskActivityMembersInjector = TaskActivity_MembersInjector.create(taskPresenterProvider);
    this.provideMyTaskApiProvider =
        HttpModule_ProvideMyTaskApiFactory.create(builder.httpModule, OkHttpProvider);
    // Assigned before both the W and Y injectors, which capture this provider object itself;
    // reassigning the field afterwards would not reach either injector.
    this.myTaskPresenterProvider =
        MyTaskPresenter_Factory.create(
            MembersInjectors.<MyTaskPresenter>noOp(), provideMyTaskApiProvider);
    // WActivity and YActivity draw from the same presenter provider. Nothing here caches it, so
    // whether they share one presenter instance is up to the factory.
    this.wActivityMembersInjector = WActivity_MembersInjector.create(myTaskPresenterProvider);
    this.yActivityMembersInjector = YActivity_MembersInjector.create(myTaskPresenterProvider);
    // Apart from provideSmscodeApiProvider, each API provider in this method feeds exactly one
    // presenter factory. Removing a presenter therefore leaves its API providers with no other
    // consumer.
    this.provideHotApiProvider =
        HttpModule_ProvideHotApiFactory.create(builder.httpModule, OkHttpProvider);
    this.provideRecApiProvider =
        HttpModule_ProvideRecApiFactory.create(builder.httpModule, OkHttpProvider);
    this.provideLisApiProvider =
        HttpModule_ProvideLisApiFactory.create(builder.httpModule, OkHttpProvider);
    // Hot, Rec and Lis feed only this presenter, and none of them is shared with Lazy or Play,
    // which take their own API providers.
    this.newsPresenterProvider =
        NewsPresenter_Factory.create(
            MembersInjectors.<NewsPresenter>noOp(),
            provideHotApiProvider,
            provideRecApiProvider,
            provideLisApiProvider);
    // newsPresenterProvider is reused below for WenActivity, so changing NewsPresenter's
    // dependencies affects both screens.
    this.newsFragmentMembersInjector = NewsFragment_MembersInjector.create(newsPresenterProvider);
    this.provideAddtaskApiProvider =
        HttpModule_ProvideAddtaskApiFactory.create(builder.httpModule, OkHttpProvider);
    this.addtaskPresenterProvider =
        AddtaskPresenter_Factory.create(
            MembersInjectors.<AddtaskPresenter>noOp(),
            provideAddtaskApiProvider,
            provideSmscodeApiProvider);
    // FinishActivity is the only screen wired to addtaskPresenterProvider.
    this.finishActivityMembersInjector =
        FinishActivity_MembersInjector.create(addtaskPresenterProvider);
    this.provideAuthorApiProvider =
        HttpModule_ProvideAuthorApiFactory.create(builder.httpModule, OkHttpProvider);
    this.provideAuthorListApiProvider =
        HttpModule_ProvideAuthorListApiFactory.create(builder.httpModule, OkHttpProvider);
    // Author and AuthorList, assigned just above, are this presenter's only inputs, and no other
    // presenter uses them.
    this.authorPresenterProvider =
        AuthorPresenter_Factory.create(
            MembersInjectors.<AuthorPresenter>noOp(),
            provideAuthorApiProvider,
            provideAuthorListApiProvider);
    this.authorActivityMembersInjector =
        AuthorActivity_MembersInjector.create(authorPresenterProvider);
    // The second injector fed by newsPresenterProvider. It sits after the Author wiring but needs
    // only newsPresenterProvider, which was assigned earlier, so this position is safe.
    this.wenActivityMembersInjector = WenActivity_MembersInjector.create(newsPresenterProvider);
    this.provideArticleListApiProvider =
        HttpModule_ProvideArticleListApiFactory.create(builder.httpModule, OkHttpProvider);
    this.articlePresenterProvider =
        ArticlePresenter_Factory.create(
            MembersInjectors.<ArticlePresenter>noOp(), provideArticleListApiProvider);
    // NewsDetailActivity gets ArticlePresenter, whose only API is ArticleListApi.
    this.newsDetailActivityMembersInjector =
        NewsDetailActivity_MembersInjector.create(articlePresenterProvider);
    this.provideHotListApiProvider =
        HttpModule_ProvideHotListApiFactory.create(builder.httpModule, OkHttpProvider);
    this.provideAuthorRadomApiProvider =
        HttpModule_ProvideAuthorRadomApiFactory.create(builder.httpModule, OkHttpProvider);
    this.provideNewsArticleApiProvider =
        HttpModule_ProvideNewsArticleApiFactory.create(builder.httpModule, OkHttpProvider);
    // Takes three APIs in this order; the argument order must match the factory's create
    // signature.
    this.lazyPresenterProvider =
        LazyPresenter_Factory.create(
            MembersInjectors.<LazyPresenter>noOp(),
            provideHotListApiProvider,
            provideAuthorRadomApiProvider,
            provideNewsArticleApiProvider);
    // LazyFragment is the only screen that uses lazyPresenterProvider.
    this.lazyFragmentMembersInjector = LazyFragment_MembersInjector.create(lazyPresenterProvider);
    this.provideHotBannerApiProvider =
        HttpModule_ProvideHotBannerApiFactory.create(builder.httpModule, OkHttpProvider);
    this.provideHotArticleApiProvider =
        HttpModule_ProvideHotArticleApiFactory.create(builder.httpModule, OkHttpProvider);
    this.provideHotDayListApiProvider =
        HttpModule_ProvideHotDayListApiFactory.create(builder.httpModule, OkHttpProvider);
    this.provideHotDayApiProvider =
        HttpModule_ProvideHotDayApiFactory.create(builder.httpModule, OkHttpProvider);
    // Four API providers, all built just above; reordering those assignments below this line would
    // pass nulls.
    this.playPresenterProvider =
        PlayPresenter_Factory.create(
            MembersInjectors.<PlayPresenter>noOp(),
            provideHotBannerApiProvider,
            provideHotArticleApiProvider,
            provideHotDayListApiProvider,
            provideHotDayApiProvider);
    // PlayFragment is the only screen on playPresenterProvider, the presenter provider with the
    // most API inputs, four.
    this.playFragmentMembersInjector = PlayFragment_MembersInjector.create(playPresenterProvider);
    // Reuses the TidaActivity presenter provider rather than a provider of its own.
    this.tryPlayActivityMembersInjector =
        TryPlayActivity_MembersInjector.create(tidaPresenterProvider);
  }

  /**
   * Each inject method only fills the target's injected fields. The target must call it before
   * touching its presenter, and calling it again replaces the field with whatever the provider
   * returns.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    // Example: calling inject(loginActivity) twice asks loginPresenterProvider twice. Whether the
    // second presenter is the same object depends on the factory, since this class applies no
    // caching wrapper.
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(ForgetActivity forgetActivity) {
    forgetActivityMembersInjector.injectMembers(forgetActivity);
  }

  @Override
  public void inject(ResignActivity resignActivity) {
    resignActivityMembersInjector.injectMembers(resignActivity);
  }

  @Override
  public void inject(TidaActivity tidaActivity) {
    tidaActivityMembersInjector.injectMembers(tidaActivity);
  }

  @Override
  public void inject(TaskActivity taskActivity) {
    taskActivityMembersInjector.injectMembers(taskActivity);
  }

  @Override
  public void inject(WActivity wActivity) {
    // Uses wActivityMembersInjector, which shares myTaskPresenterProvider with inject(YActivity).
    wActivityMembersInjector.injectMembers(wActivity);
  }

  @Override
  public void inject(YActivity yActivity) {
    // Same presenter source as inject(WActivity); the two methods differ only in which injector
    // fills the target's fields.
    yActivityMembersInjector.injectMembers(yActivity);
  }

  @Override
  public void inject(NewsFragment newsFragment) {
    // Draws from newsPresenterProvider, which is built from the Hot, Rec and Lis API providers.
    newsFragmentMembersInjector.injectMembers(newsFragment);
  }

  @Override
  public void inject(FinishActivity finishActivity) {
    // Reaches provideSmscodeApiProvider through addtaskPresenterProvider, the same API provider
    // used by the Forget and Resign screens.
    finishActivityMembersInjector.injectMembers(finishActivity);
  }

  @Override
  public void inject(AuthorActivity authorActivity) {
    authorActivityMembersInjector.injectMembers(authorActivity);
  }

  @Override
  public void inject(WenActivity wenActivity) {
    // WenActivity draws from newsPresenterProvider, so its presenter is built from the same Hot,
    // Rec and Lis API providers as NewsFragment's.
    wenActivityMembersInjector.injectMembers(wenActivity);
  }

  @Override
  public void inject(NewsDetailActivity newsDetailActivity) {
    // Chain: newsDetailActivityMembersInjector, then articlePresenterProvider, then
    // provideArticleListApiProvider, then OkHttpProvider and the module.
    newsDetailActivityMembersInjector.injectMembers(newsDetailActivity);
  }

  @Override
  public void inject(LazyFragment lazyFragment) {
    // Chain: lazyFragmentMembersInjector, then lazyPresenterProvider, then the HotList,
    // AuthorRadom and NewsArticle API providers.
    lazyFragmentMembersInjector.injectMembers(lazyFragment);
  }

  @Override
  public void inject(PlayFragment playFragment) {
    // The widest chain here: four API providers feed playPresenterProvider, and each of them asks
    // OkHttpProvider in turn.
    playFragmentMembersInjector.injectMembers(playFragment);
  }

  @Override
  public void inject(TryPlayActivity tryPlayActivity) {
    // Trace: tryPlayActivityMembersInjector, then tidaPresenterProvider, then
    // provideListApiProvider and provideCutterApiProvider, then OkHttpProvider and the module; it
    // is the same chain as inject(TidaActivity).
    tryPlayActivityMembersInjector.injectMembers(tryPlayActivity);
  }

  /**
   * Collects the single module this component needs; everything else is derived from it in
   * initialize.
   */
  public static final class Builder {
    /**
     * Null until set or until build() supplies a default.
     */
    private HttpModule httpModule;

    /**
     * Private so instances come only from DaggerHttpComponent.builder().
     */
    private Builder() {}

    /**
     * Each call creates a new component. A module set earlier is reused by every later build() on
     * the same builder.
     */
    public HttpComponent build() {
      // Falls back to a no-argument HttpModule when none was supplied, which is also what create()
      // relies on.
      if (httpModule == null) {
        // Stored back into the builder, so a second build() on this builder reuses this default
        // rather than creating another. Two components built from one builder therefore share one
        // HttpModule.
        this.httpModule = new HttpModule();
      }
      // The component keeps no reference to the builder after initialize. Changing the builder's
      // module afterwards affects only later build() calls.
      return new DaggerHttpComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException instead of failing later inside a
     * provider.
     */
    public Builder httpModule(HttpModule httpModule) {
      // A second call replaces the earlier module, and only the last one set reaches build().
      this.httpModule = Preconditions.checkNotNull(httpModule);
      // Returning the builder allows builder().httpModule(module).build() in one expression.
      return this;
    }
  }
}
