/*
 * Declares a Retrofit POST that sends the autoRenew value as a query parameter with the access
 * token header, returning a Call of ResignBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ResignBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AutoRenewApiService {
  @POST("api/v1/user/updateAutoRenew")
  Call<ResignBean> AutoRenewservice(@Header("X-Access-Token") String X_Access_Token,
                                    @Query("autoRenew") String autoRenew);
}
