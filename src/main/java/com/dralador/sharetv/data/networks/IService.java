/*
 * Retrofit interface declaring the app's HTTP endpoints, mostly GETs with query parameters plus
 * two form-encoded POSTs. Each relative path resolves against whatever base URL the caller gives
 * ServiceGenerator, so one interface serves several hosts. Each method returns an unexecuted Call
 * that the caller must enqueue or execute. Only the annotation names travel on the wire, not the
 * Java parameter names.
 */
package com.dralador.sharetv.data.networks;

import com.dralador.sharetv.data.model.DownloadInfoReq;
import com.dralador.sharetv.data.model.ImageResult;
import com.dralador.sharetv.data.model.IssueInfoList;
import com.dralador.sharetv.data.model.LiveReq;
import com.dralador.sharetv.data.model.PublicReq;
import com.dralador.sharetv.data.model.RecommendInfoReq;
import com.dralador.sharetv.data.model.RecommendReq;
import com.dralador.sharetv.data.model.RelationUrl;
import com.dralador.sharetv.data.model.ResultInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IService {

    @GET("getRecentAppInfo.php")
    Call<DownloadInfoReq>  getRecentAppInfo(@Query("appKey") String appKey);

    /**
     * All five values go out as query parameters, and Retrofit leaves out any query parameter
     * whose value is null.
     */
    @GET("wechat/synDevicesInfo")
    Call<ResultInfo> synDevicesInfo(@Query("deviceId") String deviceId,@Query("umToken") String umToken,@Query("brand")String brand,@Query("openId")String openId,@Query("yfyToken")String yfyToken);
    //提交错误日志
    @GET("wechat/updatePushHistoryStatus")
    Call<String> updatePushHistoryStatus(@Query("pushId")String id,@Query("errorCode")String code);
   //获取公众号链接地址
    @GET("wechat/getPubAddr")
    Call<PublicReq> getPubAddr(@Query("pubId") String id);

    /**
     * FormUrlEncoded is required for Field parameters and makes Retrofit send them as a
     * url-encoded POST body. The server sees objName, desc, actionName and channelId, not the Java
     * names.
     */
    @FormUrlEncoded
    @POST("wechat/uploadLog")
    Call<String>postCrashInfo(@Field("objName") String objName,@Field("desc")String desc,@Field("actionName")String actionName,@Field("channelId")String channelId);

    // 获取轮播图
    @GET("wechat/advertisment/getAdvByChannelAndType")
    Call<ImageResult> getAdvByChannelAndType(@Query("channel") String channel, @Query("type") int type);

    /**
     * The key is spelled vedioKey, and the server receives exactly that name.
     */
    @GET("wechat/getRelationUrl")
    Call<RelationUrl> getRelationUrl(@Query("vedioKey") String id);


    @GET("appInfo/getAppInfoList")
    Call<IssueInfoList> getIssueInfoList();

    @GET("recommendPage/homerecommends")
    Call<RecommendReq> getRecommendData(@Query("appCode") String appCode,@Query("appType") int appType);//推荐应用appCode

    /**
     * Second form POST. title and url are url-encoded into the body, not the query string.
     */
    @FormUrlEncoded
    @POST("nearLog/addNearLog")
    Call<ResultInfo> addNearLog(@Field("title") String title, @Field("url") String url);


    /**
     * A bare php path with no directory, so it only works against a base URL that ends in the
     * right folder.
     */
    @GET("live.php")
    Call<LiveReq> live(@Query("id") String appInfoId);

    @GET("appInfo/getAppInfoById")
    Call<RecommendInfoReq> getRecommendInfo(@Query("appInfoId") String appInfoId);//云服务器推荐详情

    @GET("wechat/getTest")
    Call<PublicReq> getTest(@Query("umToken") String umToken, @Query("yfyToken") String yfyToken, @Query("channelid") String channelid, @Query("pushcode") String messageid);



}
