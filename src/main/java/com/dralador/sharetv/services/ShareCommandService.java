/*
 * Started service that starts SharePushService each minute unless the push process is reported
 * running, or at once when its own action is broadcast. When destroyed, it broadcasts
 * SharePushService's action, whose receiver starts this service again. SharePushService does the
 * same in return, so each of the two services restarts the other. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.dralador.sharetv.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.utils.LogUtil;

/**
 * @description 监听Service
 */
public class ShareCommandService extends Service{

    /**
     * SharePushService sends this action from its onDestroy to bring this service back.
     */
    public static final String SHARE_COMMAND_SERVICE="com.dralador.sharetv_commandservice";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, final int flags, final int startId) {
        return START_REDELIVER_INTENT;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals(Intent.ACTION_TIME_TICK)){
                LogUtil.i("ShareCommandService--------------onReceive---command");
                // The minute tick skips the start while the check on that process name reports it
                // running.
                if(JumpActivityUtil.isProessRunning(context,"com.dralador.sharetv:service_v1")){
                    return;
                }
                Intent intent1=new Intent();
                intent1.setClass(context,SharePushService.class);
                context.startService(intent1);

            }else if(action.equals(SHARE_COMMAND_SERVICE)) {
                LogUtil.i("ShareCommandService--------------onReceive---command---");
                Intent intent1=new Intent();
                intent1.setClass(context,SharePushService.class);
                context.startService(intent1);
            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        //filter为过滤动作,比如新开程序,删除程序之类,有的话就可以获取信息
        filter.setPriority(Integer.MAX_VALUE);
        // Time ticks reach only receivers registered at runtime, which is why the receiver is
        // registered here and not in the manifest.
        filter.addAction(Intent.ACTION_TIME_TICK);   //每分刷新一次
        filter.addAction(SHARE_COMMAND_SERVICE);
        registerReceiver(receiver,filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("ShareCommandService----------Service被摧毁了，重新启动服务");
        Intent intent=new Intent();
        intent.setAction(SharePushService.SHARE_PUSH_SERVICE);
        // The broadcast goes to SharePushService's receiver, not to this one, since this service
        // does not listen for that action.
        sendBroadcast(intent);
        unregisterReceiver(receiver);


    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.d("ShareCommandService----------onTrimMemory=" + level);
    }
}
