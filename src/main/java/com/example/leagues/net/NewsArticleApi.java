/*
 * Keeps one lazily created NewsArticleApi around NewsArticleApiService and forwards the token and
 * paging values to request a page of news articles as an Observable.
 */
package com.example.leagues.net;

import com.example.leagues.bean.NewsArticleBean;

import io.reactivex.Observable;

public class NewsArticleApi {
    private static NewsArticleApi newsArticleApi;
    private NewsArticleApiService newsArticleApiService;

    public NewsArticleApi(NewsArticleApiService newsArticleApiService) {
        this.newsArticleApiService = newsArticleApiService;
    }
    /**
     * The first call stores the service; later calls return that instance whatever service they
     * pass.
     */
    public static NewsArticleApi getNewsArticleApi(NewsArticleApiService newsArticleApiService) {
        if (newsArticleApi==null) {
            newsArticleApi=new NewsArticleApi(newsArticleApiService);
        }
        return newsArticleApi;
    }
    /**
     * Forwards pageNo and pageSize unchanged, so the caller owns the paging numbers.
     */
    public Observable<NewsArticleBean>getNewsArticle(String authorization,int pageNo,int pageSize){
        return newsArticleApiService.NewsArticle(authorization,pageNo,pageSize);
    }
}
