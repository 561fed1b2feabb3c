/*
 * Declares a Retrofit POST that counts an article read, sending articleId as a query parameter and
 * no body, and returns a Call of ResignBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewsAllApiService {
    /**
     * 方法
     * @param authorization
     * @param articleid
     * @return
     */
    @POST("api/v1/article/readNumCount")
    Call<ResignBean>newsallservice(@Header("X-Access-Token") String authorization, @Query("articleId") String articleid);
}
