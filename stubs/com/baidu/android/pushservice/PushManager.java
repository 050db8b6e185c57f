// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager: no push service
// here, so starting and resuming the work does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void resumeWork(Context context) {
    }
}
