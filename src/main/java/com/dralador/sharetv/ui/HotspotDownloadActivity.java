/*
 * Turns the device into a Wi-Fi hotspot, shows a QR code, and waits for a local broadcast carrying
 * Wi-Fi credentials and a client address, then joins that network and reports progress in one
 * reused dialog. onCreate starts the access point and registers the local receiver. When a
 * broadcast arrives, a background thread attempts the connection while the UI shows a loading
 * dialog and registers a system connectivity receiver. That receiver's later callbacks either
 * start a SendSocketThread and finish with WIFI_SETTING, or show a failure, each after a 5000 ms
 * handler delay. onDestroy unregisters both receivers, drops pending messages and tears down the
 * hotspot agent.
 */
package com.dralador.sharetv.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dralador.sharetv.App;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.receivers.ConnectNetworkReceiver;
import com.dralador.sharetv.utils.SendSocketThread;
import com.dralador.sharetv.utils.WifiHotspotAgent;
import com.dralador.sharetv.utils.WifiHotspotManager;
import com.dralador.sharetv.utils.WifiUtil;
import com.dralador.sharetv.view.SettingShowDialog;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

public class HotspotDownloadActivity extends BaseActivity{

    @BindView(R.id.phone_code)
    ImageView mPhoneCodeView;

    @BindView(R.id.apk_version)
    TextView apkVersionView;

    WifiHotspotManager mWifiHotSpotManager;

    private static final String TAG = "HotspotDownloadActivity";

    /**
     * Set from each incoming broadcast and copied to App.mClientAddress; while it is null, a
     * successful connection starts no SendSocketThread.
     */
    private String mClientAddress;
    /**
     * Handled as a no-op by mHanlder; it is only removed in onDestroy.
     */
    public static final int MESSAGE_DATA = 100;

    /**
     * Result code the caller receives when the activity finishes after a successful connection.
     */
    public static final int WIFI_SETTING = 5;

    /**
     * Internal message codes, always posted with a 5000 ms delay from the connectivity callback.
     */
    private static final int WIFI_SUCCESS = 101;
    private static final int WIFI_FAIL = 102;

    //首次进入时候是TRUE，只用于接收网路连接是否连接成功广播
    private boolean isFirst = true;

    /**
     * At most one instance is registered at a time; registerWifiBroadcast unregisters the old one
     * before creating a new one.
     */
    private ConnectNetworkReceiver mConnectNetworkReceiver;
    /**
     * A single dialog shared by the loading, success and fail states; the show methods update it
     * in place while it is visible and otherwise replace it with a new one.
     */
    private SettingShowDialog mDialog;

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity, which
     * is the main thread, where finish and toasts are allowed.
     */
    private Handler mHanlder = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_DATA:
                    break;
                case WIFI_SUCCESS:
                    setResult(WIFI_SETTING);
                    finish();
                    break;
                case WIFI_FAIL:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(HotspotDownloadActivity.this, "请重新启动，开启热点WiFi，再次连接", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_download);
        ButterKnife.bind(this);

        //此处抽象为一个Dialog,用于显示连接成功，失败之类信息
        mDialog = new SettingShowDialog(HotspotDownloadActivity.this);

        // The launcher icon is loaded asynchronously, so the QR code is built and set only once
        // the bitmap is ready, using pixel sizes from the x400 and y400 dimensions.
        Glide.with(this).load(R.drawable.ic_launcher).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap bitmap = EncodingUtils.createQRCode("http://a.app.qq.com/o/simple.jsp?pkgname=com.dralador.wtp",
                        getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400),
                        resource);
                mPhoneCodeView.setImageBitmap(bitmap);
            }
        });

        apkVersionView.setText("3.2");

        mWifiHotSpotManager = new WifiHotspotManager(HotspotDownloadActivity.this);
        // A failure to start the access point or the agent is caught so the screen still opens;
        // the user gets a toast and the broadcast receiver is still registered below.
        try {
            mWifiHotSpotManager.startWifiAp("otvPn", "1234567890");
            WifiHotspotAgent.getInstance(this).init();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(HotspotDownloadActivity.this, "请重新启动，开启热点WiFi，再次连接", Toast.LENGTH_SHORT).show();
        }
        registerHotspotBroadcast();
    }


    public void registerHotspotBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wifi_send_message");
        // A local registration, so only broadcasts sent inside this app's process reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mHotspotRegisterReceiver, intentFilter);
    }

    private BroadcastReceiver mHotspotRegisterReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wifi_send_message")) {
                // Any extra may be null if the sender omitted it; the values are passed on
                // unchecked.
                String messageData = intent.getStringExtra("messageData");
                final String wifiName = intent.getStringExtra("wifi_name");
                final String wifiPassword = intent.getStringExtra("wifi_password");
                mClientAddress = intent.getStringExtra("wifi_address");
                App.mClientAddress = mClientAddress;
                // The connection attempt runs off the UI thread after a one-second pause; its
                // outcome comes back through runOnUiThread because toasts and the dialog need the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        WifiUtil wUtils = new WifiUtil(HotspotDownloadActivity.this);
                        boolean isSuccess = wUtils.connect(wifiName, wifiPassword, WifiUtil.WifiCipherType.WIFICIPHER_WPA);
                        // Nothing is done on success here; the final result arrives through
                        // netContent of the connectivity receiver.
                        if (isSuccess) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //wifi正在连接
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(HotspotDownloadActivity.this, "连接失败，请重新启动尝试连接。", Toast.LENGTH_LONG).show();
                                    showFail();
                                }
                            });
                        }
                    }
                }).start();

                // These run at once on the main thread, so the loading dialog and the connectivity
                // receiver are in place before the delayed connect changes the network.
                showLoadingWifi(wifiName);
                registerWifiBroadcast();
            }
        }
    };


    public void registerWifiBroadcast() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("wifi_connect_start");
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // Each new credentials broadcast calls this again; unregistering first keeps duplicate
        // receivers from firing the callbacks twice.
        if (mConnectNetworkReceiver != null) {
            unregisterReceiver(mConnectNetworkReceiver);
        }
        mConnectNetworkReceiver = new ConnectNetworkReceiver();
        mConnectNetworkReceiver.setNetContentListener(new ConnectNetworkReceiver.NetContentListener() {
            @Override
            public void netContent(boolean curNet) {

                // The first callback after registration is dropped; isFirst is never reset, so
                // only one callback is skipped for the activity's lifetime.
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                if (curNet) {
                    Toast.makeText(HotspotDownloadActivity.this, "网络连接成功", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "网络连接成功------------------");
                    showSuccessWifi("dralador", App.wifiName);
                    if(mClientAddress!=null) {
                        new SendSocketThread(mClientAddress).start();
                    }
                    // The 5000 ms delay keeps the success dialog visible before the activity
                    // returns WIFI_SETTING and finishes.
                    mHanlder.sendEmptyMessageDelayed(WIFI_SUCCESS,5000);
                } else {
                    Log.e(TAG, "网络连接失败------------------");
                    showFail();
                    Toast.makeText(HotspotDownloadActivity.this, "Wifi密码错误，请重新启动尝试连接。", Toast.LENGTH_SHORT).show();
                    // The fail dialog shows immediately; five seconds later the handler dismisses
                    // it and shows the restart toast.
                    mHanlder.sendEmptyMessageDelayed(WIFI_FAIL,5000);
                }

            }

            @Override
            public void loadConnect(String wifiName) {
                showLoadingWifi(wifiName);
            }

        });
        registerReceiver(mConnectNetworkReceiver, filter);
    }

    /**
     * If the dialog is visible it switches to loading in place; otherwise a fresh dialog is built
     * with TYPE_LOADING and shown.
     */
    private void showLoadingWifi(String wifiName) {

        if (mDialog.isShowing()) {
            mDialog.loading(wifiName);
        } else {
            mDialog = new SettingShowDialog(HotspotDownloadActivity.this);
            mDialog.setType(SettingShowDialog.TYPE_LOADING);
            mDialog.setWifiName(wifiName);
            mDialog.show();
        }

    }

    private void showSuccessWifi(String tvName, String wifiName) {
        if (mDialog.isShowing()) {
            mDialog.connectSuccess(tvName, wifiName);
        } else {
            mDialog = new SettingShowDialog(HotspotDownloadActivity.this);
            mDialog.setType(SettingShowDialog.TYPE_SUCCESS);
            mDialog.setTvName(tvName);
            mDialog.setWifiName(wifiName);
            mDialog.show();
        }
    }

    private void showFail() {
        if (mDialog.isShowing()) {
            // The same error code is passed in both branches, so the user sees it whether the
            // dialog was already open or newly built.
            mDialog.connectFail("302");
        } else {
            mDialog = new SettingShowDialog(HotspotDownloadActivity.this);
            mDialog.setType(SettingShowDialog.TYPE_FAIL);
            mDialog.setErrorCode("302");
            mDialog.show();
        }
    }


    public void unregisterBrocast() {

        if (mConnectNetworkReceiver != null) {
            unregisterReceiver(mConnectNetworkReceiver);
        }

        // This field is set by its initializer and never cleared, so this check is always true.
        if (mHotspotRegisterReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mHotspotRegisterReceiver);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBrocast();
        // Removing the delayed messages keeps finish or the toast from running after the activity
        // is destroyed.
        mHanlder.removeMessages(WIFI_SUCCESS);
        mHanlder.removeMessages(WIFI_FAIL);
        mHanlder.removeMessages(MESSAGE_DATA);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Releases the same singleton agent that onCreate initialised.
        WifiHotspotAgent.getInstance(this).destory();
    }
}
