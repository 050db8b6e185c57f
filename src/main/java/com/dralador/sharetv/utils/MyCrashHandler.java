/*
 * One instance, made by getInstance, gets its context and the handler to chain to from init. On a
 * crash it builds the stack trace text and a device string, logs to logcat and appends to the log
 * file. It then hands the exception to the saved handler.
 */
package com.dralador.sharetv.utils;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Uncaught exceptions: the stack trace and the device go to the app's log file (FileUtil), then
 * the handler that was the default before init (the system's, which ends the process) takes over.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MyCrashHandler";
    private static MyCrashHandler sInstance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized MyCrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MyCrashHandler();
        }
        return sInstance;
    }

    /**
     * Keeps the current default handler; the caller then sets this one as the default.
     */
    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself keeps a second init, made after this handler was installed, from
        // chaining to itself and recursing forever.
        if (current != this) {
            mDefaultHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter trace = new StringWriter();
            ex.printStackTrace(new PrintWriter(trace));
            // Version, SDK level, manufacturer and model joined by hyphens, for example
            // "1.2-28-maker-model"; empty when init was never called.
            String device = mContext == null ? "" : DeviceUtils.getAppVersion(mContext) + "-"
                    + DeviceUtils.getSDKVersion() + "-" + DeviceUtils.getManufacturer() + "-"
                    + DeviceUtils.getModel();
            Log.e(TAG, "crash in " + thread.getName(), ex);
            FileUtil.writeFile(new Date() + " 程序崩溃 (" + device + ") 线程 " + thread.getName()
                    + "\r\n" + trace + "\r\n");
        } catch (Throwable t) {
            // Any failure while recording, even an Error, is caught here, so the saved handler
            // below still runs.
            Log.e(TAG, "crash not recorded", t);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
