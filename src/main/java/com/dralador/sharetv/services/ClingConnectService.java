/*
 * Watches network connectivity and, each time a connection is reported, rebinds the UPnP service
 * for the new address. A worker thread reads the Wi-Fi IPv4 address, turns it into an InetAddress
 * and posts the result to a main-thread handler. The handler stores the host address and name in
 * App, unbinds any earlier connection and binds ClingUpnpService again through a fresh
 * ClingServiceConnection. Receivers are registered in onCreate and unregistered in onDestroy.
 * onBind returns null, so this service only runs when started.
 */
package com.dralador.sharetv.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.dralador.sharetv.App;
import com.dralador.sharetv.dlna.dms.DlnaReceiver;
import com.dralador.sharetv.receivers.ConnectNetworkReceiver;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * @description 网络状态检测Service
 */
public class ClingConnectService extends Service {
    private static final String TAG = ClingConnectService.class.getSimpleName();
    /**
     * Message codes that the worker thread sends to mHandler.
     */
    public static final int GET_IP_SUC = 1;
    public static final int GET_IP_FAIL = 0;

    private DlnaReceiver mDlnaReceiver;
    private ConnectNetworkReceiver mConnectNetworkReceiver;

    private ClingServiceConnection mUpnpServiceConnection;
    /**
     * Written by the worker thread before it sends GET_IP_SUC, and read by the handler once that
     * message arrives.
     */
    private String mHostAddress;
    private String mHostName;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread, so the toasts and the binding calls below run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ClingConnectService.GET_IP_FAIL:
                    Toast.makeText(ClingConnectService.this, "网络连接异常，请检查网络!", Toast.LENGTH_SHORT).show();
                    break;
                case ClingConnectService.GET_IP_SUC:
                    // obj carries the InetAddress the worker resolved.
                    if (msg.obj != null) {
                        App.setHostAddress(mHostAddress);
                        App.setHostName(mHostName);
                        // Unbinding the previous connection first means each reported reconnect
                        // replaces the binding instead of adding another one. bindServices then
                        // overwrites the field.
                        if (mUpnpServiceConnection != null) {
                            unbindService(mUpnpServiceConnection);
                        }
                        bindServices();
                    } else {
                        Toast.makeText(ClingConnectService.this, "网络连接异常，请检查网络!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerBrocast();
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUpnpServiceConnection != null) {
            unbindService(mUpnpServiceConnection);
        }
        unregisterBrocast();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which is ignored here anyway.
        return START_REDELIVER_INTENT;
    }

    /**
     * @capability 绑定重新启动的Service
     */
    private void bindServices() {
        mUpnpServiceConnection = new ClingServiceConnection(this);
        Intent upnpServiceIntent = new Intent(this, ClingUpnpService.class);
        // BIND_AUTO_CREATE creates ClingUpnpService if it is not running. The connection's
        // onServiceConnected then sets up the renderer and the search.
        bindService(upnpServiceIntent, mUpnpServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * @capability 注册监听网络连接状况的广播
     */
    public void registerBrocast() {
        mDlnaReceiver = new DlnaReceiver();
        // 与监听服务端设备连接情况的广播过滤器
        IntentFilter dlnaFilter = new IntentFilter();
        // 过滤器
        IntentFilter connFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectNetworkReceiver = new ConnectNetworkReceiver();
        // Only a reported connection starts an address lookup. A lost connection is just logged
        // and leaves the current binding alone.
        mConnectNetworkReceiver.setNetContentListener(new ConnectNetworkReceiver.NetContentListener() {
            @Override
            public void netContent(boolean isContent) {
                if(isContent){
                    Log.e(TAG,"网络连接成功------------------");
                    getIp();
                }else{
                    Log.e(TAG,"网络连接失败------------------");
                }

            }

            @Override
            public void loadConnect(String path) {

            }

        });
        // The connectivity action is a sticky broadcast, so if the receiver reports the current
        // connection on registration, getIp can run straight away.
        registerReceiver(mConnectNetworkReceiver, connFilter);
        dlnaFilter.addAction("com.zxt.droiddlna.action.dmr");
        dlnaFilter.addAction("com.zxt.droiddlna.action.video.play");
        registerReceiver(mDlnaReceiver,dlnaFilter);
    }


    /**
     * @capability 反注册广播
     */
    public void unregisterBrocast() {

        // Both receivers are created and registered together in onCreate, so they are unregistered
        // as a pair.
        unregisterReceiver(mDlnaReceiver);
        unregisterReceiver(mConnectNetworkReceiver);

    }

    /**
     * @capability 获取ip
     */
    private void getIp() {
        // The lookup runs off the main thread because getHostName may do a reverse DNS query.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                // 32IP
                int ip = wifiInfo.getIpAddress();
                // 自定义消息
                Message mMsg = new Message();
                try {
                    InetAddress addr = InetAddress.getByName(String.format("%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff,
                            ip >> 24 & 0xff));
                    mHostName=addr.getHostName();
                    mHostAddress=addr.getHostAddress();
                    mMsg.obj = addr;
                    mMsg.what = GET_IP_SUC;
                    mHandler.sendMessage(mMsg);
                } catch (UnknownHostException e) {
                    // A failed lookup posts GET_IP_FAIL, which only shows the network-error toast.
                    mHandler.sendEmptyMessage(GET_IP_FAIL);
                }
            }
        }
        ).start();

    }

}
