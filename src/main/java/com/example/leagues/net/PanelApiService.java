/*
 * Declares a Retrofit POST for the author stats panel that carries only the token header, with no
 * fields or body.
 */
package com.example.leagues.net;

import com.example.leagues.bean.PanelBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PanelApiService {
    /**
     *方法
     * @param authorization
     * @return
     */
    @POST("api/v1/author/statsPanel")
    Call<PanelBean>panelservice(@Header("X-Access-Token") String authorization);
}
