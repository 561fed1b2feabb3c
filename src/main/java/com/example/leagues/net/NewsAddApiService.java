/*
 * Declares a form-encoded Retrofit POST that adds an article to the user's collection by
 * articleId, returning a Call of LoginBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NewsAddApiService {
    /**
     * 方法
     * @param authorization
     * @param articleid
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/article/collectionAdd")
    Call<LoginBean>NewsAddservice(@Header("X-Access-Token") String authorization, @Field("articleId") String articleid);
}
