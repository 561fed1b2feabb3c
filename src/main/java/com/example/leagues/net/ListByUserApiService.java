/*
 * Declares a Retrofit GET for the announcements sent to the current user, returning a Call of
 * ListByUserBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ListByUserBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ListByUserApiService {
    @GET("api/v1/notice/muAnnouncementSend/listByUser")
    Call<ListByUserBean> Listbyuserservice(@Header("X-Access-Token") String authorization);
}
