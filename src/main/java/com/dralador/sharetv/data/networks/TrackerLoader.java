/*
 * Sends analytics events as GET requests whose payload is one pipe-joined msg string built by
 * mergeParameter. registerUser, dayActive and userPageAccess first call getIpInfo and build their
 * event only inside its callback. An event therefore goes out only after a successful location
 * lookup. sendSuccess skips the lookup and sends at once. The lookup and the event collection use
 * two different base URLs, and responses are only logged.
 */
package com.dralador.sharetv.data.networks;

import android.content.Context;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.sharetv.App;
import com.dralador.sharetv.data.model.IpInfo;
import com.dralador.sharetv.utils.ApkUtil;
import com.dralador.sharetv.utils.DateTimeUtil;
import com.dralador.sharetv.utils.DeviceUtils;
import com.dralador.sharetv.utils.IpUtil;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackerLoader {
    /**
     * Forwards the IpInfo only when a body exists and isSuccess() is true. An unsuccessful lookup
     * or a network failure ends the chain without calling the listener.
     */
    private static void getIpInfo(final AsyncDataLoadListener<IpInfo> asyncDataLoadListener) {
        ITracker service = ServiceGenerator.createService(ITracker.class, "http://tracker.example/ipstore/");
        Call<IpInfo> call = service.getIpInfo();
        call.enqueue(new Callback<IpInfo>() {
            @Override
            public void onResponse(Call<IpInfo> call, Response<IpInfo> response) {
                IpInfo ipInfo = response.body();
                if (ipInfo != null && ipInfo.isSuccess()) {
                    asyncDataLoadListener.onDataLoaded(ipInfo);
                }
            }

            @Override
            public void onFailure(Call<IpInfo> call, Throwable t) {

            }
        });
    }

    public static void registerUser(final Context context) {
        getIpInfo(new AsyncDataLoadListener<IpInfo>() {
            @Override
            public void onDataLoaded(IpInfo data) {
                // Relies on a successful IpInfo carrying a result. The location is joined as
                // province|city|isp, so province A, city B and ISP C become "A|B|C" inside msg.
                IpInfo.ResultBean result = data.getResult();
                // Fields in order are TV, 125, the stored push token, the app version name, the
                // location and the current time. Because location has its own pipes, the message
                // splits into eight pipe-separated parts.
                String msg = mergeParameter("TV", "125", SharedPreferencesUtils.getUmengToken(), ApkUtil.getAPPVersionName(context), result.getProvince() + "|" + result.getCity() + "|" + result.getIsp(), DateTimeUtil.getCurrentTime());
                System.out.println("msg === " + msg);
                ITracker service = ServiceGenerator.createService(ITracker.class, "http://tracker.example/");
                Call<ResponseBody> responseBodyCall = service.trackerMsg("YOUR_TRACKER_APP_ID", "WTP_APP_INSTALL", msg);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtil.d("registerUser success");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.d("registerUser onFailure");
                    }
                });
            }
        });
    }

    public static void dayActive(final Context context) {
        getIpInfo(new AsyncDataLoadListener<IpInfo>() {
            @Override
            public void onDataLoaded(IpInfo data) {
                IpInfo.ResultBean result = data.getResult();
                // Same fields as registerUser plus an empty string between version and location.
                // That gives "...|version||A|B|C|time", where the empty slot keeps its position.
                String msg = mergeParameter("TV", "125", SharedPreferencesUtils.getUmengToken(), ApkUtil.getAPPVersionName(context), "", result.getProvince() + "|" + result.getCity() + "|" + result.getIsp(), DateTimeUtil.getCurrentTime());
                System.out.println("dayActive message == " + msg);
                ITracker service = ServiceGenerator.createService(ITracker.class, "http://tracker.example/");
                // Sent with topic WTP_USER_ACCESS rather than the install topic.
                Call<ResponseBody> responseBodyCall = service.trackerMsg("YOUR_TRACKER_APP_ID", "WTP_USER_ACCESS", msg);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtil.d("dayActive success");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.d("dayActive onFailure");
                    }
                });
            }
        });

    }

    /**
     * Skips the location lookup. times is turned into text, so token abc with times 3 gives
     * "TV|125|abc|3|2".
     */
    public static void sendSuccess(String umToken, int times) {
        String msg = mergeParameter("TV", "125", umToken, times+"",  "2");
        System.out.println("sendSuccess message == " + msg);
        ITracker service = ServiceGenerator.createService(ITracker.class, "http://tracker.example/");
        // Uses a different appid argument from the other events.
        Call<ResponseBody> responseBodyCall = service.trackerMsg("YOUR_TRACKER_SEND_APP_ID", "WTP_MESSAGE_SEND_SUCCESS", msg);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogUtil.d("sendSuccess success");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.d("sendSuccess onFailure");
            }
        });
    }


    /**
     * 拼接上报参数.
     *
     * @param parameters .
     * @return 结果.
     */
    public static String mergeParameter(String... parameters) {
        // Returns null, not an empty string, for a null or empty array. Every call in this class
        // passes arguments, so none reaches this branch.
        if (parameters == null || parameters.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // A pipe follows every element except the last, so ("a","b","c") gives "a|b|c". A null
        // element appears as the text null, and an empty one leaves adjacent pipes, as in "a||c".
        for (int i = 0; i < parameters.length; i++) {
            sb.append(parameters[i]);
            if (i != parameters.length - 1) {
                sb.append("|");
            }
        }
        return sb.toString();
    }

    /**
     * Reports a page view named by title. Besides the location lookup, it reads a user id from
     * IpUtil, the stored session id and the device model and OS values.
     */
    public static void userPageAccess(final Context context,final String title) {
        getIpInfo(new AsyncDataLoadListener<IpInfo>() {
            @Override
            public void onDataLoaded(IpInfo data) {
                IpInfo.ResultBean result = data.getResult();
                String userid = IpUtil.getIptvMacString(App.getInstance());
                String sessionId = SharedPreferencesUtils.getSessionId();
                String ip = result.getIp();
                // Appending an empty string turns the area and ISP ids into text for the message.
                String areaId = result.getAreaId()+"";
                String ispId = result.getIspId()+"";
                String modle = DeviceUtils.getModel();
                String ptfm = DeviceUtils.getSystemModel();
                String ptfmVersion = DeviceUtils.getSystemVersion();
                //appId|userId|sessionId|pageName|placeId|clientIp|
                // areaId|ispCode|dvcType|ptfm|ptfmVersion
                String msg = mergeParameter("YOUR_TRACKER_APP_ID", userid, sessionId, title, "",  ip,areaId,ispId,modle,ptfm,ptfmVersion);

                System.out.println("msg === " + msg);
                ITracker service = ServiceGenerator.createService(ITracker.class, "http://tracker.example/");
                // pageAccess hits the same collection.gif path as trackerMsg, here with topic
                // user_page_access.
                Call<ResponseBody> responseBodyCall = service.pageAccess("YOUR_TRACKER_APP_ID", "user_page_access", msg);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtil.d("access success");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.d("access onFailure");
                    }
                });
            }
        });
    }
}
