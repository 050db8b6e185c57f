// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager. No push service
// here: startWork binds at once, making a channel id the first time, and answers as the SDK does,
// with its RECEIVE broadcast to the app's own PushMessageReceiver (onBind). Resuming does nothing.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    private static String channelId;

    public static void startWork(Context context, int loginType, String apiKey) {
        synchronized (PushManager.class) {
            if (channelId == null) {
                channelId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            }
        }
        Intent bind = new Intent(ACTION_RECEIVE);
        bind.setPackage(context.getPackageName());
        bind.putExtra("method", "method_bind");
        // Always 0 here, so onBind never sees a failure; the Baidu SDK can answer with a non-zero
        // error code.
        bind.putExtra("error_msg", 0);
        bind.putExtra("app_id", apiKey);
        bind.putExtra("user_id", channelId);
        bind.putExtra("channel_id", channelId);
        context.sendBroadcast(bind);
    }

    public static void resumeWork(Context context) {
    }
}
