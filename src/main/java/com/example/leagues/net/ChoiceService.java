/*
 * Declares a Retrofit POST whose inputs all travel in the query string: device id, recharge
 * number, product id, user order number, a long timestamp and a sign.
 */
package com.example.leagues.net;

import com.example.leagues.bean.ChoiceBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChoiceService {
  /**
   * This POST sets Content-Type as a per-call header and carries no X-Access-Token header.
   */
  @POST("apple/order")
  Call<ChoiceBean> choiceservice(@Header("Content-Type") String Content_Type,
                                 @Query("dev_id") String dev_id,
                                 @Query("recharge_sn") String recharge_sn,
                                 @Query("product_id") int product_id,
                                 @Query("user_order_sn") String user_order_sn,
                                 @Query("timestamp") long timestamp,
                                 @Query("sign") String sign);
}
