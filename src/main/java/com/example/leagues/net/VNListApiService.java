/*
 * Declares a paged Retrofit GET for the collection list, with int pageNo and pageSize query
 * parameters, returning a Call of VNBean.
 */
package com.example.leagues.net;

import com.example.leagues.bean.VNBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VNListApiService {
    /**
     * 方法
     * @param authorization
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("api/v1/collection/list")
    Call<VNBean>vnservice(@Header("X-Access-Token") String authorization,@Query("pageNo") int pageNo
            ,@Query("pageSize") int pageSize);
}
