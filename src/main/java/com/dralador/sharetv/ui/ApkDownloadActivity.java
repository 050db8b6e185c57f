/*
 * Shows a QR code for a fixed download link and a version label, and reports the outcome of a
 * Wi-Fi connection attempt in a dialog. A ConnectNetworkReceiver registered in onCreate calls
 * loadConnect when an attempt starts, which raises a loading dialog and opens a waiting window. It
 * calls netContent on each later connectivity change, which records the result and restarts a
 * two-second timer. When the timer fires, the handler shows success or failure and sends "ok" or
 * "nok" through BluetoothAgent; five seconds later it either finishes with result WIFI_SETTING or
 * dismisses the failure dialog. All of this shares isLoading, isConnect and mDialog on the main
 * thread.
 */
package com.dralador.sharetv.ui;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dralador.sharetv.App;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.receivers.ConnectNetworkReceiver;
import com.dralador.sharetv.utils.BluetoothAgent;
import com.dralador.sharetv.view.SettingShowDialog;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

public class ApkDownloadActivity extends BaseActivity {

    private static final String TAG = "ApkDownloadActivity";

    @BindView(R.id.phone_code)
    ImageView mPhoneCodeView;

    @BindView(R.id.apk_version)
    TextView apkVersionView;

    /**
     * Message codes for mHandler; WIFI_SETTING is the result code handed back to the caller when
     * the connection succeeds.
     */
    private static final int WIFI_SUCCESS = 101;
    private static final int WIFI_FAIL = 102;
    private static final int WIFI_DELAY_TIME = 103;
    public static final int WIFI_SETTING = 5;

    /**
     * isConnect holds the latest netContent result; isLoading is true from loadConnect until the
     * delayed check runs, and netContent is ignored outside that window.
     */
    private boolean isConnect = false;
    private boolean isLoading = false;

    private SettingShowDialog mDialog;

    private ConnectNetworkReceiver mConnectNetworkReceiver;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, the main thread, where the dialog and finish calls below are allowed.
     */
    private Handler mHandler = new Handler(){
       @Override
       public void handleMessage(Message msg) {
           switch (msg.what){
               case WIFI_SUCCESS:
                   setResult(WIFI_SETTING);
                   finish();
                   break;
               case WIFI_FAIL:
                   // The failure dialog may already be closed by the time this runs, so it is only
                   // dismissed while still showing.
                   if(mDialog != null && mDialog.isShowing()){
                       mDialog.dismiss();
                   }
                   break;
               case WIFI_DELAY_TIME:
                   // Runs two seconds after the last netContent of an attempt; connectivity
                   // broadcasts arriving close together collapse into this one check because each
                   // restarts the timer.
                   if(isConnect){  //连接成功
                       showSuccessWifi("demotv",App.wifiName);
                       BluetoothAgent.getInstance().sendMessage("ok");
                       // Both follow-up messages are cleared first so a verdict from an earlier
                       // attempt cannot fire after this one, leaving exactly one pending.
                       mHandler.removeMessages(WIFI_FAIL);
                       mHandler.removeMessages(WIFI_SUCCESS);
                       mHandler.sendEmptyMessageDelayed(WIFI_SUCCESS,5000);
                   }else {    //连接失败
                       showFail();
                       BluetoothAgent.getInstance().sendMessage("nok");
                       mHandler.removeMessages(WIFI_SUCCESS);
                       mHandler.removeMessages(WIFI_FAIL);
                       mHandler.sendEmptyMessageDelayed(WIFI_FAIL,5000);
                   }
                   // Closes the window so connectivity changes after the verdict schedule no
                   // further check until the next loadConnect.
                   isLoading = false;
                   break;
               default:
                   break;
           }
       }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_download);
        ButterKnife.bind(this);
        mDialog = new SettingShowDialog(this);
        // The launcher icon is decoded as a bitmap first because the QR encoder takes it as an
        // argument; the QR view stays empty until Glide delivers it.
        Glide.with(this).load(R.drawable.ic_launcher).asBitmap()
                .into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Width and height come from the x400 and y400 dimension resources, so the
                        // code's size follows the screen's resource qualifiers.
                        Bitmap qrBitmap = EncodingUtils.createQRCode("http://a.app.qq.com/o/simple.jsp?pkgname=com.dralador.wtp", getResources().getDimensionPixelOffset(R.dimen.x400),
                                getResources().getDimensionPixelOffset(R.dimen.y400),resource);
                        mPhoneCodeView.setImageBitmap(qrBitmap);
                    }
                });
        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerWifiBroadcast();
        apkVersionView.setText("3.2");
    }

    /**
     * 连接wifi广播
     **/
    public void registerWifiBroadcast() {
        IntentFilter mFilter;
        // Listens for system connectivity and supplicant state changes plus the two custom
        // wifi_connect_start and wifi_connect_fail actions.
        mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction("wifi_connect_start");
        mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mFilter.addAction("wifi_connect_fail");
        mConnectNetworkReceiver = new ConnectNetworkReceiver();
        mConnectNetworkReceiver.setNetContentListener(new ConnectNetworkReceiver.NetContentListener() {
            @Override
            public void netContent(boolean hasNet) {
                if(isLoading){
                    isConnect = hasNet;
                    // Debounce: every change pushes the check to two seconds after the latest one,
                    // e.g. changes at 0 s and 1.5 s give a single check at 3.5 s.
                    mHandler.removeMessages(WIFI_DELAY_TIME);
                    mHandler.sendEmptyMessageDelayed(WIFI_DELAY_TIME, 2000);
                }
            }

            @Override
            public void loadConnect(String wifiName) {
                // Opens the waiting window before any result arrives, so a netContent that comes
                // before loadConnect is dropped.
                isLoading = true;
                showLoadingWifi(wifiName);
            }
        });
        registerReceiver(mConnectNetworkReceiver, mFilter);
    }

    /**
     * mDialog is created in onCreate, so it is never null here; a dialog already on screen is
     * switched to the loading state in place, otherwise a fresh one is built in that state.
     */
    private void showLoadingWifi(String wifiName){
        if(mDialog.isShowing()){
            mDialog.loading(wifiName);
        }else {
            mDialog = new SettingShowDialog(ApkDownloadActivity.this);
            mDialog.setType(SettingShowDialog.TYPE_LOADING);
            mDialog.setWifiName(wifiName);
            mDialog.show();
        }
    }

    /**
     * Same reuse rule as showLoadingWifi: the visible dialog is switched to success, or a new
     * success dialog is shown with the given TV and network names.
     */
    private void showSuccessWifi(String tvName,String wifiName){
        if(mDialog.isShowing()){
            mDialog.connectSuccess(tvName,wifiName);
        }else{
            mDialog = new SettingShowDialog(ApkDownloadActivity.this);
            mDialog.setType(SettingShowDialog.TYPE_SUCCESS);
            mDialog.setTvName(tvName);
            mDialog.setWifiName(wifiName);
            mDialog.show();
        }
    }

    /**
     * Shows the failure state with the fixed error code "302", reusing the visible dialog when
     * there is one.
     */
    private void showFail(){
        if(mDialog.isShowing()){
            mDialog.connectFail("302");
        }else{
            mDialog = new SettingShowDialog(ApkDownloadActivity.this);
            mDialog.setType(SettingShowDialog.TYPE_FAIL);
            mDialog.setErrorCode("302");
            mDialog.show();
        }
    }

    /**
     * 删除连接wifi广播
     */
    public void unregisterBrocast() {
        unregisterReceiver(mConnectNetworkReceiver);
    }

    /**
     * Pending messages are removed so none calls finish or touches the dialog after destroy, and a
     * dialog still showing is dismissed with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBrocast();
        mHandler.removeMessages(WIFI_SUCCESS);
        mHandler.removeMessages(WIFI_FAIL);
        mHandler.removeMessages(WIFI_DELAY_TIME);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
