/*
 * Declares a Retrofit POST that submits an article edit, with the whole NewArticleBean serialized
 * as the request body by Retrofit's configured converter, and returns a Call of ResignBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.NewArticleBean;
import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NewArticleApiService {
    /**
     *方法
     * @param authorization
     * @param newArticleBean
     * @return
     */
    @POST("api/v1/article/articleEdit")
    Call<ResignBean>newarticleservice(@Header("X-Access-Token") String authorization,@Body NewArticleBean newArticleBean);
}
