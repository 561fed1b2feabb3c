/*
 * Wraps AuthorApiService in one lazily created shared instance. It forwards the token and author
 * id and hands back the AuthorBean Observable, which sends the request when subscribed.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorBean;

import io.reactivex.Observable;

public class AuthorApi {
    private AuthorApiService authorApiService;
    private static AuthorApi authorApi;

    public AuthorApi(AuthorApiService authorApiService) {
        this.authorApiService = authorApiService;
    }

    /**
     * Returns the first instance ever built; a service passed on later calls is not used.
     */
    public static AuthorApi getAuthorApi(AuthorApiService authorApiService){
        if(authorApi == null){
            authorApi = new AuthorApi(authorApiService);
        }
        return authorApi;
    }

    public Observable<AuthorBean> getAuthor(String X_Access_Token, String authorId){
        return authorApiService.Authorservice(X_Access_Token,authorId);
    }

}
