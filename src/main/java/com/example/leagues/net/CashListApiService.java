/*
 * Declares a Retrofit GET for a paged list, with pageNo and pageSize as query parameters,
 * returning a Call of CashListBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.CashListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface CashListApiService {
  @GET("api/v1/alipay/list")
  Call<CashListBean> CashListservice(@Header("X-Access-Token") String X_Access_Token,
                                     @Query("pageNo") int pageNo,
                                     @Query("pageSize") int pageSize);
}
