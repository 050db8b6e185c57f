// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent. No push service here: register
// answers onSuccess (on the main thread) with a device token made once, which getRegistrationId
// then returns; the handler given to setMessageHandler is kept, and getMessageHandler hands it to
// whoever delivers a UMessage. getInstance keeps the application context in Utils.context.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import anet.channel.util.Utils;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private String registrationId = "";
    private UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (Utils.context == null && context != null) {
            Utils.context = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Debug mode, the resource package name and onAppStart all have no effect here.
     */
    public void setDebugMode(boolean debug) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void onAppStart() {
    }

    /**
     * onFailure is never called here, while the SDK reports failed registrations through it.
     */
    public void register(final IUmengRegisterCallback callback) {
        synchronized (this) {
            if (registrationId.isEmpty()) {
                registrationId = UUID.randomUUID().toString().replace("-", "");
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(registrationId);
            }
        });
    }

    /** The token register made, or "" before the first register. */
    public synchronized String getRegistrationId() {
        return registrationId;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
