/*
 * Wraps ArticleListApiService in one lazily created shared instance. It forwards the token,
 * article id and paging values, and returns the ArticleBean Observable unchanged.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ArticleBean;

import io.reactivex.Observable;

public class ArticleListApi {
    private ArticleListApiService articleListApiService;
    /**
     * Shared instance; null until the first getArticleListApi call.
     */
    private static ArticleListApi articleListApi;

    public ArticleListApi(ArticleListApiService articleListApiService) {
        this.articleListApiService = articleListApiService;
    }

    //单例模式
    public static ArticleListApi getArticleListApi(ArticleListApiService articleListApiService){
        // Only the service from the first call is kept; any service passed on later calls is
        // ignored.
        if(articleListApi == null){
            articleListApi = new ArticleListApi(articleListApiService);
        }
        return articleListApi;
    }

    public Observable<ArticleBean> getArticleList(String X_Access_Token,
                                                  String articleId,
                                                  int pageNo,
                                                  int pageSize){
        // No request happens here; Retrofit sends it when the returned Observable is subscribed.
        return articleListApiService.ArticleListservice(X_Access_Token,articleId,pageNo,pageSize);
    }
}
