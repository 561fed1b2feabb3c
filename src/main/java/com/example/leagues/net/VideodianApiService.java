/*
 * Retrofit declaration of a form-encoded POST that sets an int favor value on one comment. The
 * token goes in the X-Access-Token header, and the reply is read as LoginBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VideodianApiService {
    @FormUrlEncoded
    @POST("api/v1/videoComment/commentFavor")
    Call<LoginBean> NewsAddservice(
            @Header("X-Access-Token") String Token,
            @Field("commentId") String commentId,
            @Field("favor") int favor

    );

}
