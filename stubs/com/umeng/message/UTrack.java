// Stand-in for the Umeng push SDK's com.umeng.message.UTrack (message tracking): no network here,
// so tracking does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgDismissed(UMessage msg) {
    }
}
