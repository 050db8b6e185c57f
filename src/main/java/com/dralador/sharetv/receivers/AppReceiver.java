/*
 * Reacts to package and boot broadcasts. When its own package is installed or replaced, it
 * relaunches the app and appends a note to a log file, and package removal is ignored. After boot
 * it starts ShareCommandService unless that service is already running, and records which of the
 * two cases happened.
 */
package com.dralador.sharetv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dralador.common.util.DateUtil;
import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.services.ShareCommandService;
import com.dralador.sharetv.utils.FileUtil;
import com.dralador.sharetv.utils.LogUtil;

public class AppReceiver extends BroadcastReceiver {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Package broadcasts carry the package name as the scheme-specific part of a package: URI,
        // so only this app's own install or replacement triggers the relaunch.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) { //监听安装广播
            Uri data = intent.getData();
            String packageName = data.getSchemeSpecificPart();
            if (packageName.equals("com.dralador.sharetv")) {
                JumpActivityUtil.doStartApplicationWithPackageName(context, "", "", "", "");
                Log.d(TAG, "--------安装成功" + packageName);
                FileUtil.writeFile("APP安装成功\t\n");
            }
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {//监听替换广播
            Uri data = intent.getData();
            String packageName = data.getSchemeSpecificPart();
            if (packageName.equals("com.dralador.sharetv")) {
                JumpActivityUtil.doStartApplicationWithPackageName(context, "", "", "", "");
                Log.d(TAG, "--------替换成功" + packageName);
                FileUtil.writeFile("APP替换成功\t\n");
            }
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {//监听卸载广播
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            LogUtil.d("AppReceiver--------------------开机启动");
            // The boot intent itself is reused and retargeted at the service class, so the service
            // receives it with the BOOT_COMPLETED action still set.
            if (!JumpActivityUtil.isServiceRunning(context, ShareCommandService.class.getName())) {
                intent.setClass(context, ShareCommandService.class);
                context.startService(intent);
                FileUtil.writeFile(DateUtil.getToday() + ":系统自动启动时开启S1服务");
            } else {
                FileUtil.writeFile(DateUtil.getToday() + ":系统自动启动时发现S1服务已经开启了");
            }
        }
    }
}
