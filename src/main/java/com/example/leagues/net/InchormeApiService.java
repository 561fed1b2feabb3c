/*
 * Declares a Retrofit GET for income statistics, returning a Call of InchormBean that runs only
 * when the caller executes or enqueues it.
 */
package com.example.leagues.net;

import com.example.leagues.bean.InchormBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface InchormeApiService {
    /**
     * 方法
     * @param Authorization
     * @return
     */
    @GET("api/v1/dataPanel/incomeStatistics")
    Call<InchormBean>inchormservice(@Header("X-Access-Token")String Authorization);
}
