/*
 * Keeps a UPnP service binding that follows the device's network state. onCreate registers a
 * connectivity receiver and a DLNA receiver. When the connectivity receiver reports a connection,
 * getIp works out the Wi-Fi address on a new thread and posts it to mHandler. On the main thread,
 * mHandler stores the host name and address in App and binds ClingUpnpService if no connection
 * exists yet. The start button drops any connection and rebinds after 5 s, and the close button
 * only drops it. onDestroy drops pending messages, the connection and both receivers.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dralador.sharetv.App;
import com.dralador.sharetv.R;
import com.dralador.sharetv.dlna.dms.DlnaReceiver;
import com.dralador.sharetv.receivers.ConnectNetworkReceiver;
import com.dralador.sharetv.services.ClingServiceConnection;
import com.dralador.sharetv.services.ClingUpnpService;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class TestActivity extends Activity {

    private static final String TAG = TestActivity.class.getSimpleName();
    private ClingServiceConnection mUpnpServiceConnection;
    /**
     * What-codes for mHandler: address lookup failed, address found, and delayed start from the
     * start button.
     */
    public static final int GET_IP_FAIL = 0;
    public static final int GET_IP_SUC = 1;
    public static final int START_SERVICE = 2;
    /**
     * Written on the getIp thread before the GET_IP_SUC message is sent, and read when the handler
     * handles that message on the main thread.
     */
    private String mHostName;
    private String mHostAddress;
    private DlnaReceiver mDlnaReceiver;
    private ConnectNetworkReceiver mConnectNetworkReceiver;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Paired with unregisterBrocast in onDestroy; the receivers stay registered for the
        // activity's whole life.
        registerBrocast();
    }

    /**
     * Start closes and unbinds any current connection first, then binds again after 5 * 1000 =
     * 5000 ms. Close only closes and unbinds.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startBtn: {
                if (mUpnpServiceConnection != null) {
                    mUpnpServiceConnection.onDestroy();
                    unbindService(mUpnpServiceConnection);
                    mUpnpServiceConnection = null;
                }
                mHandler.sendEmptyMessageDelayed(START_SERVICE, 5 * 1000);
            }
            break;
            case R.id.closeBtn:
                if (mUpnpServiceConnection != null) {
                    mUpnpServiceConnection.onDestroy();
                    unbindService(mUpnpServiceConnection);
                    mUpnpServiceConnection = null;
                }
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main looper, where binding and toasts are done.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows a short network-error toast.
                case GET_IP_FAIL: {
                    Toast.makeText(TestActivity.this, "网络连接异常，请检查网络!", Toast.LENGTH_SHORT).show();
                }
                break;
                case GET_IP_SUC: {
                    if (msg.obj != null) {
                        InetAddress address = (InetAddress) msg.obj;
                        if (address != null) {
                            App.setHostAddress(mHostAddress);
                            App.setHostName(mHostName);
                            // Binds only when no connection object exists yet, so repeated
                            // network-up events do not bind twice, and never once destroyed.
                            if (mUpnpServiceConnection == null && !isDestroyed()) {
                                bindServices();
                            }
                        }
                    } else {
                        Toast.makeText(TestActivity.this, "网络连接异常，请检查网络!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                // Binds without checking for an existing connection; the start button has already
                // dropped any connection before posting this message.
                case START_SERVICE: {
                    bindServices();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Only netContent(true) starts an address lookup; a disconnect is just logged and leaves any
     * bound service in place. The DLNA receiver listens for the two custom actions added to the
     * second filter.
     */
    public void registerBrocast() {
        mDlnaReceiver = new DlnaReceiver();
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectNetworkReceiver = new ConnectNetworkReceiver();
        mConnectNetworkReceiver.setNetContentListener(new ConnectNetworkReceiver.NetContentListener() {
            @Override
            public void loadConnect(String wifiName) {

            }

            @Override
            public void netContent(boolean isConnect) {
                if (isConnect) {
                    Log.e(TAG, "网络连接成功------------------");
                    getIp();
                } else {
                    Log.e(TAG, "网络连接失败------------------");
                }
            }
        });
        registerReceiver(mConnectNetworkReceiver, networkFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zxt.droiddlna.action.dmr");
        filter.addAction("com.zxt.droiddlna.action.video.play");
        registerReceiver(mDlnaReceiver, filter);
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered, so this must run only once
     * after registerBrocast; onDestroy is its only caller here.
     */
    public void unregisterBrocast() {
        unregisterReceiver(mDlnaReceiver);
        unregisterReceiver(mConnectNetworkReceiver);
    }

    /**
     * Each call makes a new connection object. BIND_AUTO_CREATE starts the service if it is not
     * running.
     */
    private void bindServices() {
        mUpnpServiceConnection = new ClingServiceConnection(this);
        bindService(new Intent(this, ClingUpnpService.class), mUpnpServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs on a new thread because getHostName below may perform a reverse lookup that can block.
     */
    private void getIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiManager wm = (WifiManager) App.getInstance().getApplicationContext().getSystemService(WIFI_SERVICE);
                // The address is a packed int with the first octet in the lowest byte.
                int ipAddress = wm.getConnectionInfo().getIpAddress();

                Message msg = new Message();
                try {
                    // the Wi-Fi address is little-endian
                    InetAddress ipAddr = InetAddress.getByName(String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff)));
                    mHostName = ipAddr.getHostName();
                    mHostAddress = ipAddr.getHostAddress();
                    msg.obj = ipAddr;
                    msg.what = GET_IP_SUC;
                    mHandler.sendMessage(msg);
                } catch (UnknownHostException ex) {
                    // A failed lookup sends GET_IP_FAIL, and the handler shows the same
                    // network-error toast.
                    mHandler.sendEmptyMessage(GET_IP_FAIL);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending bind is dropped; the connection is told to shut down before it is unbound,
        // and the receivers are then dropped.
        mHandler.removeCallbacksAndMessages(null);
        if (mUpnpServiceConnection != null) {
            mUpnpServiceConnection.onDestroy();
            unbindService(mUpnpServiceConnection);
        }
        unregisterBrocast();
    }
}
