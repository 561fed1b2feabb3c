/*
 * Wraps AuthorListApiService in one lazily created shared instance. It forwards the token, author
 * id and paging values, and returns the AuthorListBean Observable unchanged.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorListBean;

import io.reactivex.Observable;

public class AuthorListApi {
    private AuthorListApiService authorListApiService;
    private static AuthorListApi authorListApi;

    public AuthorListApi(AuthorListApiService authorListApiService) {
        this.authorListApiService = authorListApiService;
    }

    //单例模式
    public static AuthorListApi getAuthorListApi(AuthorListApiService authorListApiService){
        // Creates the instance only on the first call; after that the stored service is used and
        // the argument is ignored.
        if(authorListApi == null){
            authorListApi = new AuthorListApi(authorListApiService);
        }
        return authorListApi;
    }

    public Observable<AuthorListBean> getAuthorList(String X_Access_Token, String authorId, int pageNo, int pageSize){
        return authorListApiService.AuthorListservice(X_Access_Token,authorId,pageNo,pageSize);
    }
}
