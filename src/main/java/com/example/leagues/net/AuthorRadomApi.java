/*
 * Wraps AuthorRadomApiService in one lazily created shared instance. It forwards only the access
 * token and returns the AuthorRadomBean Observable that Retrofit built.
 */
package com.example.leagues.net;

import com.example.leagues.bean.AuthorRadomBean;

import io.reactivex.Observable;

public class AuthorRadomApi {
    private AuthorRadomApiService authorRadomApiService;
    private static AuthorRadomApi authorRadomApi;

    public AuthorRadomApi(AuthorRadomApiService authorRadomApiService) {
        this.authorRadomApiService = authorRadomApiService;
    }

    /**
     * The first call fixes the wrapped service; later calls return that same instance whatever
     * they pass.
     */
    public static AuthorRadomApi getAuthorRadomApi(AuthorRadomApiService authorRadomApiService){
        if(authorRadomApi == null){
            authorRadomApi = new AuthorRadomApi(authorRadomApiService);
        }
        return authorRadomApi;
    }

    public Observable<AuthorRadomBean> getAuthorRadom(String X_Access_Token){
        return authorRadomApiService.Authorradom(X_Access_Token);
    }
}
