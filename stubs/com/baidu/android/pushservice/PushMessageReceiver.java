// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushMessageReceiver: the app
// subclasses it and declares it for the SDK's RECEIVE action; a bind answer reaches onBind.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only bind answers reach the app here; the SDK's receiver also dispatches messages,
        // notifications and unbind results.
        if ("method_bind".equals(intent.getStringExtra("method"))) {
            onBind(context, intent.getIntExtra("error_msg", 0), intent.getStringExtra("app_id"),
                    intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"), "");
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);
}
