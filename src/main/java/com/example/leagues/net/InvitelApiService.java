/*
 * Declares a Retrofit GET that queries the user's invite code, returning a Call of InviteBean and
 * sending only the X-Access-Token header.
 */
package com.example.leagues.net;

import com.example.leagues.bean.InviteBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface InvitelApiService {
    /**
     * 方法
     * @param Authorization
     * @return
     */
    @GET("api/v1/user/queryInviteCode")
    Call<InviteBean>Inviteservice(@Header("X-Access-Token")String Authorization);
}
