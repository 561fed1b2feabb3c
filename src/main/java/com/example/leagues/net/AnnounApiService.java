package com.example.leagues.net;

import com.example.leagues.bean.AnnounBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AnnounApiService {
    /**
     * The user's announcements of one type ("system", "wallet" or "missionHall"); pageSize -1 asks for all of them.
     */
    @GET("api/v1/notice/muAnnouncementSend/listByType")
    Call<AnnounBean> Announservice(@Header("X-Access-Token") String authorization,
                                       @Query("type") String type,
                                       @Query("pageSize") int pageSize);
}
