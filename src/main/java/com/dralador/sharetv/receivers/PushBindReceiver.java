/*
 * Receives the Baidu push bind result. When binding succeeded with a channelId different from the
 * stored one, it saves the new id through SharedPreferencesUtils and asks
 * JumpActivityUtil.initCode to build the code again.
 */
package com.dralador.sharetv.receivers;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;

/**
 * 百度推送绑定结果：保存推送码 (channelId)，并刷新打开的首页二维码
 */
public class PushBindReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
                       String channelId, String requestId) {
        LogUtil.d("PushBindReceiver-------errorCode=" + errorCode + " channelId=" + channelId);
        // A failed bind, a null channelId or the same channelId again changes nothing, so repeated
        // binds skip both the save and the refresh.
        if (errorCode == 0 && channelId != null && !channelId.equals(SharedPreferencesUtils.getPushKey())) {
            SharedPreferencesUtils.setPushKey(channelId);
            // Runs after the key is saved, so the refresh is only triggered once the new value is
            // stored.
            JumpActivityUtil.initCode();
        }
    }
}
