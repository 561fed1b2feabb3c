/*
 * Builds a facade object for each network area by creating a Retrofit service over one base URL
 * and passing it to the facade's static getter. OkHttp supplies a client builder with 10-second
 * connect and read timeouts. Each provide method turns such a builder into a client and a new
 * Retrofit through retrofit, creates the matching service interface and wraps it. The module keeps
 * no state besides the constant, so every provide call builds a new client, Retrofit and service.
 */
package com.example.leagues.module;

import com.example.leagues.net.LoginApi;
import com.example.leagues.net.LoginApiService;
import com.example.leagues.net.ForgetApi;
import com.example.leagues.net.ForgetApiService;
import com.example.leagues.net.SmscodeApi;
import com.example.leagues.net.SmscodeApiService;
import com.example.leagues.net.ResignApi;
import com.example.leagues.net.ResignApiService;
import com.example.leagues.net.ListApi;
import com.example.leagues.net.ListApiService;
import com.example.leagues.net.CutterApi;
import com.example.leagues.net.CutterApiService;
import com.example.leagues.net.TaskApi;
import com.example.leagues.net.TaskApiService;
import com.example.leagues.net.MyTaskApi;
import com.example.leagues.net.MyTaskApiService;
import com.example.leagues.net.HotApi;
import com.example.leagues.net.HotApiService;
import com.example.leagues.net.RecApi;
import com.example.leagues.net.RecApiService;
import com.example.leagues.net.LisApi;
import com.example.leagues.net.LisApiService;
import com.example.leagues.net.AddtaskApi;
import com.example.leagues.net.AddtaskApiService;
import com.example.leagues.net.AuthorApi;
import com.example.leagues.net.AuthorApiService;
import com.example.leagues.net.AuthorListApi;
import com.example.leagues.net.AuthorListApiService;
import com.example.leagues.net.ArticleListApi;
import com.example.leagues.net.ArticleListApiService;
import com.example.leagues.net.HotListApi;
import com.example.leagues.net.HotListApiService;
import com.example.leagues.net.AuthorRadomApi;
import com.example.leagues.net.AuthorRadomApiService;
import com.example.leagues.net.NewsArticleApi;
import com.example.leagues.net.NewsArticleApiService;
import com.example.leagues.net.HotBannerApi;
import com.example.leagues.net.HotBannerApiService;
import com.example.leagues.net.HotArticleApi;
import com.example.leagues.net.HotArticleApiService;
import com.example.leagues.net.HotDayListApi;
import com.example.leagues.net.HotDayListApiService;
import com.example.leagues.net.HotDayApi;
import com.example.leagues.net.HotDayApiService;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the Observable wrappers of the presenters. They all talk to one server; the JVM proxy
 * settings decide where its host is reached.
 */
@Module
public class HttpModule {
    /**
     * Retrofit resolves each service's relative paths against this URL and rejects a base URL that
     * does not end in "/". SettingActivity repeats the same literal for its own Retrofit, so
     * changing the server means changing both.
     */
    private static final String BASE_URL = "https://api.leagues.example/app/";

    /**
     * Returns a new, unbuilt builder on each call, so one caller's additions do not reach another.
     * A connection that takes more than 10 seconds to open, or a read that waits more than 10
     * seconds for data, fails the request with an exception.
     */
    @Provides
    OkHttpClient.Builder OkHttp() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Calls build on the given builder, so each Retrofit gets a newly built OkHttpClient. Gson
     * maps JSON bodies to beans, and the RxJava 2 adapter lets service methods return RxJava types
     * while plain Call methods still work.
     */
    private Retrofit retrofit(OkHttpClient.Builder builder) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Every provider below follows this form: take the builder Dagger passes in, make a fresh
     * Retrofit and service, then wrap the service with the facade's static getter. They differ
     * only in the service and wrapper types.
     */
    @Provides
    LoginApi provideLoginApi(OkHttpClient.Builder builder) {
        return LoginApi.getLoginApi(retrofit(builder).create(LoginApiService.class));
    }

    @Provides
    ForgetApi provideForgetApi(OkHttpClient.Builder builder) {
        return ForgetApi.getForgetApi(retrofit(builder).create(ForgetApiService.class));
    }

    @Provides
    SmscodeApi provideSmscodeApi(OkHttpClient.Builder builder) {
        return SmscodeApi.getSmscodeApi(retrofit(builder).create(SmscodeApiService.class));
    }

    @Provides
    ResignApi provideResignApi(OkHttpClient.Builder builder) {
        return ResignApi.getResignApi(retrofit(builder).create(ResignApiService.class));
    }

    @Provides
    ListApi provideListApi(OkHttpClient.Builder builder) {
        return ListApi.getListApi(retrofit(builder).create(ListApiService.class));
    }

    @Provides
    CutterApi provideCutterApi(OkHttpClient.Builder builder) {
        return CutterApi.getCutterApi(retrofit(builder).create(CutterApiService.class));
    }

    @Provides
    TaskApi provideTaskApi(OkHttpClient.Builder builder) {
        return TaskApi.getTaskApi(retrofit(builder).create(TaskApiService.class));
    }

    @Provides
    MyTaskApi provideMyTaskApi(OkHttpClient.Builder builder) {
        return MyTaskApi.getMyTaskApi(retrofit(builder).create(MyTaskApiService.class));
    }

    @Provides
    HotApi provideHotApi(OkHttpClient.Builder builder) {
        return HotApi.getHotApi(retrofit(builder).create(HotApiService.class));
    }

    @Provides
    RecApi provideRecApi(OkHttpClient.Builder builder) {
        return RecApi.getRecApi(retrofit(builder).create(RecApiService.class));
    }

    @Provides
    LisApi provideLisApi(OkHttpClient.Builder builder) {
        return LisApi.getLisApi(retrofit(builder).create(LisApiService.class));
    }

    @Provides
    AddtaskApi provideAddtaskApi(OkHttpClient.Builder builder) {
        return AddtaskApi.getAddtaskApi(retrofit(builder).create(AddtaskApiService.class));
    }

    @Provides
    AuthorApi provideAuthorApi(OkHttpClient.Builder builder) {
        return AuthorApi.getAuthorApi(retrofit(builder).create(AuthorApiService.class));
    }

    @Provides
    AuthorListApi provideAuthorListApi(OkHttpClient.Builder builder) {
        return AuthorListApi.getAuthorListApi(retrofit(builder).create(AuthorListApiService.class));
    }

    @Provides
    ArticleListApi provideArticleListApi(OkHttpClient.Builder builder) {
        return ArticleListApi.getArticleListApi(retrofit(builder).create(ArticleListApiService.class));
    }

    @Provides
    HotListApi provideHotListApi(OkHttpClient.Builder builder) {
        return HotListApi.getHotListApi(retrofit(builder).create(HotListApiService.class));
    }

    @Provides
    AuthorRadomApi provideAuthorRadomApi(OkHttpClient.Builder builder) {
        return AuthorRadomApi.getAuthorRadomApi(retrofit(builder).create(AuthorRadomApiService.class));
    }

    @Provides
    NewsArticleApi provideNewsArticleApi(OkHttpClient.Builder builder) {
        return NewsArticleApi.getNewsArticleApi(retrofit(builder).create(NewsArticleApiService.class));
    }

    @Provides
    HotBannerApi provideHotBannerApi(OkHttpClient.Builder builder) {
        return HotBannerApi.getHotBannerApi(retrofit(builder).create(HotBannerApiService.class));
    }

    @Provides
    HotArticleApi provideHotArticleApi(OkHttpClient.Builder builder) {
        return HotArticleApi.getHotArticleApi(retrofit(builder).create(HotArticleApiService.class));
    }

    @Provides
    HotDayListApi provideHotDayListApi(OkHttpClient.Builder builder) {
        return HotDayListApi.getHotDayListApi(retrofit(builder).create(HotDayListApiService.class));
    }

    @Provides
    HotDayApi provideHotDayApi(OkHttpClient.Builder builder) {
        // Last provider; a new facade needs a method of the same form plus a matching factory
        // class like those in this package.
        return HotDayApi.getHotDayApi(retrofit(builder).create(HotDayApiService.class));
    }
}
