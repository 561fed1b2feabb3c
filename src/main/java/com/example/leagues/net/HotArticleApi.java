/*
 * Wraps HotArticleApiService in one lazily created shared instance. It forwards the token and
 * paging values, and returns the NewsArticleBean Observable that Retrofit built.
 */
package com.example.leagues.net;

import com.example.leagues.bean.NewsArticleBean;

import io.reactivex.Observable;

public class HotArticleApi {
    private HotArticleApiService hotArticleApiService;
    private static HotArticleApi hotArticleApi;

    public HotArticleApi(HotArticleApiService hotArticleApiService) {
        this.hotArticleApiService = hotArticleApiService;
    }

    //单例模式
    public static HotArticleApi getHotArticleApi(HotArticleApiService hotArticleApiService){
        // Creates the instance on the first call only; a service passed later is ignored.
        if(hotArticleApi == null){
            hotArticleApi = new HotArticleApi(hotArticleApiService);
        }
        return hotArticleApi;
    }

    public Observable<NewsArticleBean> getHotArticle(String X_Access_Token, int pageNo, int pageSize){
        // Returns the service's Observable as it is; the request runs on subscription, once per
        // subscriber.
        return hotArticleApiService.hotArticle(X_Access_Token,pageNo,pageSize);
    }
}
