/*
 * Retrofit endpoints for the tracking host: one IpInfo lookup and two GETs to the same
 * collection.gif path, each carrying appid, topic and msg as query parameters.
 */
package com.dralador.sharetv.data.networks;

import com.dralador.sharetv.data.model.IpInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITracker {
    @GET("getRichInfo")
    Call<IpInfo> getIpInfo();

    @GET("collection.gif")
    Call<ResponseBody> trackerMsg(@Query("appid") String appid, @Query("topic") String topic, @Query("msg") String msg);

    @GET("collection.gif")
    Call<ResponseBody> pageAccess(@Query("appid") String appid, @Query("topic") String topic, @Query("msg") String msg);
}
