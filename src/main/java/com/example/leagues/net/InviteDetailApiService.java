/*
 * Declares a Retrofit GET that queries the user's invite details, returning a Call of
 * InviteDetailBean and carrying only the token header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.InviteDetailBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface InviteDetailApiService {
    /**
     * 方法
     * @param Authorization
     * @return
     */
    @GET("api/v1/user/queryInvite")
    Call<InviteDetailBean>InviteDetailservice(@Header("X-Access-Token")String Authorization);
}
