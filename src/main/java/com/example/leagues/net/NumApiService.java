/*
 * Declares a Retrofit GET that queries the user's pocket money, returning a Call of PocketBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.PocketBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface NumApiService {
    /**
     * 方法
     * @param Authorization
     * @return
     */
    @GET("api/v1/user/queryPocketMoney")
    Call<PocketBean>Numservice(@Header("X-Access-Token")String Authorization);
}
