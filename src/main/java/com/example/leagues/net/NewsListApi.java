/*
 * Holds one shared NewsListApi around NewsListApiService, forwarding the token and paging values
 * to fetch a page of the user's collected articles.
 */
package com.example.leagues.net;

import com.example.leagues.bean.NewsListBean;

import io.reactivex.Observable;

public class NewsListApi {
    private static NewsListApi newsListApi;
    private NewsListApiService newsListApiService;

    public NewsListApi(NewsListApiService newsListApiService) {
        this.newsListApiService = newsListApiService;
    }
    /**
     * Later calls ignore their service argument and return the instance built on the first call.
     */
    public static NewsListApi getNewsListApi(NewsListApiService newsListApiService) {
        if (newsListApi==null) {
            newsListApi=new NewsListApi(newsListApiService);
        }
        return newsListApi;
    }
    public Observable<NewsListBean>getnews(String authorization,int pageNo,int pageSize){
        return newsListApiService.NewsListservice(authorization,pageNo,pageSize);
    }
}
