// Stand-in for the Umeng push SDK's com.umeng.message.UmengMessageHandler: handleMessage hands a
// delivered custom message to dealWithCustomMessage.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage msg) {
        // Notification messages come here too; the SDK displays those instead.
        dealWithCustomMessage(context, msg);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
