/*
 * Keeps a push client connected and relays its messages. onCreate builds the client on a pooled
 * thread and registers a receiver. On minute ticks and on connectivity changes after the first,
 * the receiver asks the client to reconnect if it reports closed, and the tick and this service's
 * own action also start ShareCommandService. Each incoming message is rebroadcast inside this
 * package under a "message" extra. onDestroy broadcasts ShareCommandService's action, unregisters
 * the receiver and closes the client.
 */
package com.dralador.sharetv.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dralador.sharetv.Consts;
import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.receivers.SharePushMessageReceiver;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.dralador.sharetv.yfypush.TVClientMina;
import com.dralador.sharetv.yfypush.hook.PushMessageProcessor;
import com.dralador.tracker.util.ThreadManager;

import java.io.IOException;

/**
 * @description Service监听
 */
public class SharePushService extends Service{

    /**
     * ShareCommandService broadcasts this from its onDestroy, and the receiver answers by starting
     * that service again.
     */
    public static final String SHARE_PUSH_SERVICE="com.dralador.sharetv_pushservice";
    private TVClientMina mTvClientMina;
    /**
     * True until the receiver handles its first connectivity report. onCreate sets it again for
     * each new instance.
     */
    private boolean isFrist=true;

    @Override
    public int onStartCommand(Intent intent, final int flags, final int startId) {
        LogUtil.i("SharePushService--------------onStartCommand");
        // After a kill the system recreates the service with a null intent, and onCreate builds a
        // new client.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i("SharePushService--------------onBind");
        return  null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals(Intent.ACTION_TIME_TICK)){
                LogUtil.i("SharePushService--------------onReceive---push");
                // Each minute a push client that is not connected tries again.
                connectMinaService(true);
                // The other service is looked up by its class name, and is only started when the
                // check reports it not running.
                if(JumpActivityUtil.isServiceRunning(context,"com.dralador.sharetv.services.ShareCommandService")){
                    return;
                }
                Intent intent1=new Intent();
                intent1.setClass(context,ShareCommandService.class);
                context.startService(intent1);

            }else if(SHARE_PUSH_SERVICE.equals(action)) {
                LogUtil.i("SharePushService--------------onReceive---push---");
                Intent intent1=new Intent();
                intent1.setClass(context,ShareCommandService.class);
                context.startService(intent1);

            }else  if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo=manager.getActiveNetworkInfo();
                if(networkInfo!=null&&networkInfo.isAvailable()){
                    LogUtil.d("SharePushService-------------network"+networkInfo.getTypeName());
                    // The first report is the state at registration, while onCreate connects.
                    if(!isFrist){
                        connectMinaService(true);
                    }
                }else{
                    LogUtil.d("SharePushService-------------网络连接失败");
                }
                // Cleared whether a network is present or not, so only the first report is
                // skipped. A later report of an available network after a drop asks for a
                // reconnect.
                isFrist=false;

            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("SharePushService--------------onCreate");
        isFrist=true;
        // The first client has to be built here, because a reconnect request finds nothing to do
        // while mTvClientMina is null.
        connectMinaService(false);

        IntentFilter filter = new IntentFilter();
        //filter为过滤动作,比如新开程序,删除程序之类,有的话就可以获取信息
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(SHARE_PUSH_SERVICE);
        filter.addAction(Intent.ACTION_TIME_TICK);   //每分刷新一次
        // Connectivity is a sticky broadcast, so registering delivers the current state straight
        // away.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver,filter);

    }

    @Override
    public boolean stopService(Intent name) {
        LogUtil.i("SharePushService--------------stopService");
        return super.stopService(name);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("SharePushService--------------onDestroy");
        Intent intent=new Intent();
        intent.setAction(ShareCommandService.SHARE_COMMAND_SERVICE);
        sendBroadcast(intent);
        // Unregistering first stops the receiver from asking for new reconnects before the client
        // is closed.
        unregisterReceiver(receiver);
        if(mTvClientMina!=null){
            mTvClientMina.close();
        }
    }

    /**
     * The work runs on a pooled thread because it does network I/O. isReconnect chooses between
     * building a new client and reviving the existing one.
     */
    public void connectMinaService(final boolean isReconnect) {
        ThreadManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                String userId= SharedPreferencesUtils.getPushKey();
                // The device name is the fixed prefix followed by the stored push key.
                final String deviceName="yfy"+userId;
                if(!isReconnect){
                    try {
                        // Exceptions are only printed. If the constructor throws, mTvClientMina
                        // keeps its earlier value, which is null in a newly created service.
                        mTvClientMina = new TVClientMina("msg.server.example",Consts.PUSH_PORT,deviceName,
                                new PushMessageProcessor() {
                                    @Override
                                    public void process(String msg) {
                                        Log.e("SharePushService", "TVClientMina------msg=" + msg);
                                        Intent intent=new Intent();
                                        intent.setAction(SharePushMessageReceiver.SHARE_PUSH_MESSAGE);
                                        // setPackage keeps the message broadcast inside this app,
                                        // and the "message" extra holds the text the client passed
                                        // to process.
                                        intent.setPackage(getPackageName());
                                        intent.putExtra("message",msg);
                                        sendBroadcast(intent);
                                    }
                                });
                        mTvClientMina.getMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        // Nothing happens unless a client exists and isCosed reports it closed. A
                        // failed reconnect is printed and logged, and the next tick tries again.
                        if(mTvClientMina!=null&&mTvClientMina.isCosed()){
                            mTvClientMina.reConnection();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.d("connectMinaService-----------连接失败");
                    }
                }

            }
        });

    }

    @Override
    public void onTrimMemory(int level) {
        // Memory-trim levels are only logged; nothing is released here.
        super.onTrimMemory(level);
        LogUtil.d("SharePushService----------onTrimMemory" + level);
    }
}
