/*
 * Declares a Retrofit POST that sends the ID card back and front values as URL query parameters
 * rather than a request body, returning a Call of ResignBean that the caller executes or enqueues.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IdCardApiService {
    /**
     * 方法
     * @param Authorization
     * @param idcardback
     * @param idcardfront
     * @return
     */
    @POST("api/v1/user/editIdCard")
    Call<ResignBean>idcardservice(@Header("X-Access-Token")String Authorization,@Query("idcardBack") String idcardback
            ,@Query("idcardFront")String idcardfront);
}
