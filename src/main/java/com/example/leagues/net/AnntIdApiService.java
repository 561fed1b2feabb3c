/*
 * Retrofit interface with one POST: the token travels in the X-Access-Token header, the
 * announcement id goes as the anntId query parameter, and the reply is parsed as LoginBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AnntIdApiService {
    /**
     * Marks one announcement of the user as read.
     */
    @POST("api/v1/notice/muAnnouncementSend/readByAnntId")
    Call<LoginBean> AnntIdservice(@Header("X-Access-Token") String authorization, @Query("anntId") String anntId);
}
