/*
 * Keeps one shared NewInfo for the whole process. init builds a new object, sets the session id
 * and the new-user flag at once, then starts a background request whose JSON reply later fills
 * area, isp and ip on the object held in the static field at that moment. getNewInfo may therefore
 * return an object whose network fields are still unset, or stay unset if the request or parsing
 * fails. Calling init again replaces the shared object.
 */
package com.dralador.tracker.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.tracker.entity.NewInfo;
import com.dralador.tracker.util.NetUtil;
import com.dralador.tracker.util.PackageUtil;
import com.dralador.tracker.util.ThreadManager;
import com.dralador.tracker.util.TrackerLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化并获取{@link NewInfo}
 * 首先调用 {@link #init(Context)} 方法进行初始化, 再调用 {@link #getNewInfo()} 方法获取实体信息.
 *
 * @see NewInfo
 */
public class NewInfoProvider {

    private static final String TAG = "NewInfoProvider";

    // 信息获取 URL
    private static final String URL = "http://tracker.example/ipstore/getRichInfo";

    // 信息实体
    private static NewInfo newInfo;

    private NewInfoProvider() {
    }

    /**
     * 初始化信息实体
     */
    public static void init(Context context) {
        newInfo = new NewInfo();
        initNewInfo(context);
    }

    /**
     * 获取信息实体
     *
     * @see NewInfo
     */
    public static NewInfo getNewInfo() {
        // Calling this before init has ever run throws IllegalArgumentException rather than
        // returning null.
        if (newInfo == null)
            throw new IllegalArgumentException("NewInfoProvider has not initialized !");
        return newInfo;
    }

    /**
     * 初始化、获取信息
     */
    private static void initNewInfo(Context context) {
        newInfo.sessionId = PackageUtil.getUUID();
        newInfo.isNewUser = isNewUser(context);

        // 获取网络信息的耗时实现
        ThreadManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // A null reply is only logged, so area, isp and ip keep whatever values NewInfo
                // starts with.
                byte[] results = NetUtil.get(URL, null);
                if (results != null)
                    NewInfoProvider.jsonToBean(new String(results));
                else
                    TrackerLog.e(TAG, URL + " 连接失败");
            }
        });
    }

    /**
     * 是否是新用户
     */
    private static int isNewUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("otv_tracker", Context
                .MODE_PRIVATE);
        int isNewUser = 0;
        // A missing key defaults to true, so the first call on fresh app data returns 1 and stores
        // false. Every later call returns 0, even across a new init. Example: first launch gives
        // 1, the second gives 0.
        if (sharedPreferences.getBoolean("is_new_user", true)) {
            isNewUser = 1;
            sharedPreferences.edit().putBoolean("is_new_user", false).apply();
        }
        return isNewUser;
    }

    /**
     * 响应字符串转 bean 对象
     *
     * @param json 请求响应的字符串
     */
    private static void jsonToBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If "result" or "success" is absent, or any field read below is missing, a
            // JSONException is thrown and caught below, and none of the three fields is assigned.
            JSONObject result = jsonObject.getJSONObject("result");
            boolean success = jsonObject.getBoolean("success");
            if (result != null && success) {
                int areaId = result.getInt("areaId");
                // 以下字段必须存在, 但其值不使用
                result.getString("city");
                String ip = result.getString("ip");
                result.getString("isp");
                int ispId = result.getInt("ispId");
                result.getString("nationality");
                result.getString("province");

                // Numeric ids are stored as decimal strings, so an areaId of 42 becomes "42".
                newInfo.area = "" + areaId;
                newInfo.isp = "" + ispId;
                newInfo.ip = ip;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
