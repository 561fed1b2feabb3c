/*
 * Declares a Retrofit GET that queries the user's integral, returning a Call of UserBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.UserBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface UserApiService {
    /**
     * 方法
     * @param Authorization
     * @return
     */
    @GET("api/v1/user/queryIntegral")
    Call<UserBean>Userservice(@Header("X-Access-Token")String Authorization);
}
