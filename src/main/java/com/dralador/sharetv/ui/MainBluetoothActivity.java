/*
 * Runs a TV-side home screen that, once Wi-Fi is up, shows a DLNA name, the SSID, a QR code and an
 * image carousel, and reports Wi-Fi setup results back through BluetoothAgent. onCreate reads the
 * stored push tokens and calls checkWifi, which takes one of two paths. The connected path starts
 * an IP lookup on a worker thread, loads the UI data, registers the network receiver and starts
 * push. The other path opens ApkDownloadActivity, and a WIFI_SETTING result from it repeats the
 * connected path. The worker thread, the receivers and the delayed steps all report back through
 * mHandler, which shares isConnect, isLoading, mDialog and the host fields with the rest of the
 * class.
 */
package com.dralador.sharetv.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.android.pushservice.PushManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.sharetv.App;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.adapter.SimpleCirclePageAdapter;
import com.dralador.sharetv.data.model.ImageAdvs;
import com.dralador.sharetv.data.model.PublicReq;
import com.dralador.sharetv.data.networks.DataLoader;
import com.dralador.sharetv.dlna.dms.DlnaReceiver;
import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.receivers.ConnectNetworkReceiver;
import com.dralador.sharetv.services.ClingServiceConnection;
import com.dralador.sharetv.services.ClingUpnpService;
import com.dralador.sharetv.services.ShareCommandService;
import com.dralador.sharetv.services.SharePushService;
import com.dralador.sharetv.utils.AppUtils;
import com.dralador.sharetv.utils.BluetoothAgent;
import com.dralador.sharetv.utils.DeviceUtils;
import com.dralador.sharetv.utils.FileUtil;
import com.dralador.sharetv.utils.IpUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.dralador.sharetv.utils.WifiUtil;
import com.dralador.sharetv.view.CircleIndicator;
import com.dralador.sharetv.view.CircleViewPager;
import com.dralador.sharetv.view.FixedSpeedScroller;
import com.dralador.sharetv.view.SettingShowDialog;
import com.umeng.message.PushAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

public class MainBluetoothActivity extends BaseActivity {
    /**
     * Message codes handled by mHandler: GET_IP_* are posted by the getIp worker thread,
     * START_SERVICE binds the UPnP service, and the WIFI_* codes drive the setup dialog.
     */
    public static final int GET_IP_FAIL = 0;
    public static final int GET_IP_SUC = 1;
    public static final int START_SERVICE = 2;
    private static final int WIFI_SUCCESS = 101;
    private static final int WIFI_FAIL = 102;
    private static final int WIFI_DELAY_TIME = 103;
    private static final String TAG = MainBluetoothActivity.class.getSimpleName();
    /**
     * 扫码分享视图
     */

    @BindView(R.id.san_code)
    ImageView mShareCode;
    /**
     * 循环滚动View
     */

    @BindView(R.id.page_viewpager)
    CircleViewPager mPageViewPager;
    /**
     * 页签指示View
     */

    @BindView(R.id.circle_indicator)
    CircleIndicator mCircleIndicator;
    /**
     * 机顶盒程序版本号
     */
    @BindView(R.id.apk_version)
    TextView apkVersionView;
    /**
     * DLNA名称
     */

    @BindView(R.id.tv_name)
    TextView mTvNameView;
    /**
     * wifi名称
     */

    @BindView(R.id.tv_wifi_name)
    TextView mWifiNameView;
    /**
     * Created only on the connected path, so it can still be null when unregisterBrocast runs.
     */
    private ConnectNetworkReceiver mConnectNetworkReceiver;
    /**
     * isConnect holds the last result reported by netContent and is read when WIFI_DELAY_TIME
     * fires; isLoading is true from loadConnect until that message is handled, and netContent
     * results outside that window are ignored.
     */
    private boolean isConnect = false;
    private boolean isLoading = false;
    /**
     * Replaced by a new instance in the show* methods whenever the current one is not showing.
     */
    private SettingShowDialog mDialog;
    /**
     * 视频播放、镜像播放接收器
     */
    private DlnaReceiver mDlnaReceiver;
    /**
     * Written by the getIp worker thread before it posts GET_IP_SUC, then copied into App by the
     * handler.
     */
    private String mHostName;
    private String mHostAddress;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     */
    private static MainBluetoothActivity mainBluetoothActivity;
    private String pushKey;
    /**
     * 图片轮播
     */
    private SimpleCirclePageAdapter pagerAdapter;
    /**
     * Null until bindServices runs; the GET_IP_SUC branch uses this to bind at most once, and
     * unregisterBrocast sets it back to null after unbinding.
     */
    private ClingServiceConnection mUpnpServiceConnection;
    private String umengToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bluetooth);
        mainBluetoothActivity = this;
        ButterKnife.bind(this);
        // Created up front so that wifiConnectFail and the show* methods can call isShowing
        // without a null check.
        mDialog = new SettingShowDialog(this);
        if (!TextUtils.isEmpty("")) {
            apkVersionView.setText("3.2");
        }
        // The tokens are read before checkWifi so that initPush and the log line in initCode see
        // the stored values.
        pushKey = SharedPreferencesUtils.getPushKey();
        umengToken = SharedPreferencesUtils.getUmengToken();
        checkWifi();
        // The DLNA receiver is registered whether or not Wi-Fi is connected, unlike the network
        // receiver.
        registerBroadcast();
    }

    /**
     * 判断 当前是否连接上WiFi
     * 若连接上
     * 初始化app信息:如 DLNA名称、二维码、轮播图
     * 启动推送等
     * 若未连接上 打开 ApkDownloadActivity
     */
    private void checkWifi() {
        // Connected path order: the IP lookup and UI load come first, then the network receiver,
        // then push start.
        if (WifiUtil.isWifiConnected(this)) {
            Log.e(TAG, "WiFi----连接成功");
            wifiConnectSuccess();
            registerWifiBroadcast();
            initPush();
        } else {
            Log.e(TAG, "WiFi----连接失败");
            wifiConnectFail();

        }
    }

    private void initPush() {
        // Starts Baidu push with the api_key meta-data value and initializes Umeng only when no
        // token is stored yet.
        PushManager.startWork(getApplicationContext(), 0, AppUtils.getMetaValue(this,
                "api_key"));
        if (TextUtils.isEmpty(umengToken)) {
            App.getInstance().initUmeng();
        }
        PushAgent.getInstance(getApplicationContext()).onAppStart();
    }

    /**
     * WiFi连接成功
     */
    private void wifiConnectSuccess() {
        // getIp starts its own thread and returns at once; its result arrives later through
        // mHandler, so initData runs before the IP is known.
        getIp();  //需要放到子线程
        initData();
    }
    /**
     * WiFi连接失败
     */
    private void wifiConnectFail() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // onActivityResult checks only the result code, not request code 5.
        Intent intent = new Intent(this, ApkDownloadActivity.class);
        startActivityForResult(intent, 5);
    }
    /**
     * 注册网络变化监听广播
     */
    public void registerWifiBroadcast() {
        // Listens for connectivity changes, supplicant state changes and two custom actions;
        // ConnectNetworkReceiver turns these into the two listener callbacks below.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("wifi_connect_start");
        filter.addAction("wifi_connect_fail");
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mConnectNetworkReceiver = new ConnectNetworkReceiver();
        mConnectNetworkReceiver.setNetContentListener(new ConnectNetworkReceiver.NetContentListener() {
            @Override
            public void netContent(boolean isConnect) {//WiFi连接结果回调，延迟显示提示信息
                if (!isLoading) {
                    return;
                }
                MainBluetoothActivity.this.isConnect = isConnect;
                // Debounce: each result cancels the pending WIFI_DELAY_TIME and restarts a 2 s
                // timer, so only the last result in a burst is shown. For example, false and then
                // true within one second produce a single message with isConnect true.
                mHandler.removeMessages(WIFI_DELAY_TIME);
                mHandler.sendEmptyMessageDelayed(WIFI_DELAY_TIME, 2000L);
            }

            @Override
            public void loadConnect(String wifiName) {//连接Wifi之前显示提示信息
                // Marks a setup attempt as started so that the next netContent results are
                // accepted.
                isLoading = true;
                showLoadingWifi(wifiName);
            }
        });
        registerReceiver(mConnectNetworkReceiver, filter);
    }
    /**
     * 注册广播，
     * action=com.zxt.droiddlna.action.dmr         机顶盒开启DLNA服务
     * action=com.zxt.droiddlna.action.video.play  播放视频
     */
    public void registerBroadcast() {
        mDlnaReceiver = new DlnaReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.zxt.droiddlna.action.dmr");//机顶盒开启DLNA服务
        mIntentFilter.addAction("com.zxt.droiddlna.action.video.play");//机顶盒播放视频
        MainBluetoothActivity.this.registerReceiver(mDlnaReceiver, mIntentFilter);
    }

    /**
     * 初始化app信息:如 DLNA名称、WiFi名称、二维码、轮播图接口
     */
    @SuppressLint("StringFormatMatches")
    private void initData() {

        // The DLNA number from IpUtil is inserted into the tv_name format string after a fixed
        // prefix.
        mTvNameView.setText(String.format(getResources().getString(R.string.tv_name), "微投屏-" + IpUtil.getDlnaMacNumber()));
        WifiManager wifiManager = (WifiManager) getApplication().getSystemService(Context.WIFI_SERVICE);
        // WifiManager reports the SSID wrapped in double quotes when it is UTF-8, so the quotes
        // are stripped; for example "\"Home\"" becomes Home.
        String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        mWifiNameView.setText(ssid);
        //加载二维码
        initCode();
        //加载轮播图
        DataLoader.getImageInfos(new AsyncDataLoadListener<ImageAdvs>() {
            @Override
            public void onDataLoaded(ImageAdvs imageAdvs) {
                updateUi(imageAdvs);
            }
        });

    }

    private void updateUi(ImageAdvs imageAdvs) {
        // The first load builds the adapter, page margin, scroll timing and indicator; later loads
        // only update the interval and the data.
        if (pagerAdapter == null) {
            pagerAdapter = new SimpleCirclePageAdapter(this, imageAdvs.imageInfos, false);
            mPageViewPager.setAdapter(pagerAdapter);
            mPageViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.x90));
            mPageViewPager.setOffscreenPageLimit(3);
            // Interval in ms is the display time plus the 1500 ms page animation; for example,
            // duration 5 gives 6500 ms.
            mPageViewPager.setIntervalTime(imageAdvs.duration * 1000 + 1500);//停留时间 加动画消耗时间1.5秒
            // Passes 1 only when there is more than one image, and 0 for a single image or an
            // empty list.
            mPageViewPager.startAutoScroll(imageAdvs.imageInfos.size() > 1 ? 1 : 0);
            mCircleIndicator.setCircleViewPager(mPageViewPager);
            try {
                // Replaces ViewPager's private mScroller through reflection so that each page
                // change takes 1500 ms, matching the 1500 ms added to the interval. If this fails,
                // the exception is printed and the default scroller stays in place.
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(mPageViewPager.getContext(), new
                        AccelerateInterpolator());
                field.set(mPageViewPager, scroller);
                scroller.setmDuration(1500);//设置切换效果 1.5 秒
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mPageViewPager.setIntervalTime(imageAdvs.duration * 1000 + 1500);
            pagerAdapter.setData(imageAdvs.imageInfos, false);
        }

    }

    /**
     * 获取微信分享二维码地址,并在页面上显示
     */
    public void initCode() {
        // Requests the public URL under the "wx_yfx" key; the callback builds and shows the QR
        // code only when both push tokens are available.
        DataLoader.getPublicUrl(new AsyncDataLoadListener<PublicReq>() {
            @Override
            public void onDataLoaded(PublicReq publicReq) {

                if (publicReq == null) {
                    return;
                }
                // Logs the values held in memory before they are re-read below.
                FileUtil.writeFile(new Date() + "pushKey：" + pushKey + " umengToken:" + umengToken + "\t\n");
                //读取推送码
                pushKey = SharedPreferencesUtils.getPushKey();
                umengToken = SharedPreferencesUtils.getUmengToken();
                // Without a push key, no service is started and no QR code is shown.
                if (TextUtils.isEmpty(pushKey)) {
                    return;
                }
                // SharePushService is started only if the named process is not running, and
                // ShareCommandService only if, in addition, it is not already running.
                if (!JumpActivityUtil.isProessRunning(getApplicationContext(),
                        "com.dralador.sharetv:service_v1")) {
                    Intent sharePushService = new Intent(MainBluetoothActivity.this, SharePushService.class);
                    startService(sharePushService);
                    boolean serviceRunning = JumpActivityUtil.isServiceRunning(getApplicationContext(),
                            "com.dralador" +
                                    ".sharetv.services.ShareCommandService");
                    if (!serviceRunning) {
                        Intent intent = new Intent(MainBluetoothActivity.this, ShareCommandService.class);
                        startService(intent);
                    }
                }

                // Only an empty stored token is replaced by the PushAgent registration id; a null
                // one skips this block, and the check below then returns.
                if ("".equals(umengToken)) { //umengToken 未保存时 从 PushAgent 读取
                    umengToken = App.getInstance().mPushAgent.getRegistrationId();
                    if (TextUtils.isEmpty(umengToken)) {
                        // Reports the missing token with an app version, SDK, manufacturer and
                        // model string; the method still returns at the next check.
                        DataLoader.postCarshInfo("WTP-TV", "get umengToken faile",
                                DeviceUtils.getAppVersion(MainBluetoothActivity.this) + "-" + DeviceUtils
                                        .getSDKVersion() + "-" + DeviceUtils.getManufacturer() + "-" + DeviceUtils
                                        .getModel(), "125");
                    }

                }
                if (TextUtils.isEmpty(umengToken)) { // 获取不到token 直接退出
                    return;
                }
                // For example, pushKey "abc" gives yfyToken "yfyabc".
                final String yfyToken = "yfy" + pushKey;
                DataLoader.bindUmInfo(pushKey, umengToken, Build.BRAND, "", yfyToken);
                // QR content is publicReq.data followed by the Umeng token, yfyToken, a fixed
                // channel id and the push key as query parameters.
                final String contentString = publicReq.data + "?umToken=" + umengToken + "&yfyToken=" +
                        yfyToken + "&channelid=" + "125" + "&pushcode=" + pushKey;
                // Glide loads the launcher icon asynchronously; the QR code is built in the
                // callback, with the icon passed as the logo and the size taken from the x400 and
                // y400 dimensions.
                Glide.with(MainBluetoothActivity.this).load(R.drawable.ic_launcher).asBitmap().into(new
                        SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap logoBitmap = resource;
                        Bitmap qrCodeBitmap = EncodingUtils.createQRCode(contentString,
                                getResources().getDimensionPixelOffset(R.dimen.x400),
                                getResources().getDimensionPixelOffset(R.dimen.y400),
                                logoBitmap);
                        mShareCode.setImageBitmap(qrCodeBitmap);
                    }
                });
            }
        }, "wx_yfx");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes push and restarts the carousel, which onPause paused.
        PushManager.resumeWork(getApplicationContext());
        if (null != mPageViewPager) {
            mPageViewPager.startScroll();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mPageViewPager) {
            mPageViewPager.pasuAutoScroll();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows onRestart, so startScroll runs again there.
        if (null != mPageViewPager) {
            mPageViewPager.startScroll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference here makes getInstance return null from now on.
        mainBluetoothActivity = null;
        unregisterBrocast();
        // unregisterBrocast has already unbound and nulled the connection, so this block is
        // skipped on this path.
        if (null != mUpnpServiceConnection) {
            mUpnpServiceConnection.onDestroy();
            unbindService(mUpnpServiceConnection);
        }
        if (mPageViewPager != null) {
            mPageViewPager.stopAutoScroll();
        }
    }

    /**
     * 注销广播 释放资源
     */
    public void unregisterBrocast() {
        // Pending messages are dropped first so that no delayed WIFI_* step runs after the screen
        // is gone.
        removeHandler();
        if (mDlnaReceiver != null) {
            unregisterReceiver(mDlnaReceiver);
        }

        if (mConnectNetworkReceiver != null) {
            unregisterReceiver(mConnectNetworkReceiver);
        }
        if (null != mUpnpServiceConnection) {
            mUpnpServiceConnection.onDestroy();
            unbindService(mUpnpServiceConnection);
            mUpnpServiceConnection = null;
        }
        if (mPageViewPager != null) {
            mPageViewPager.stopAutoScroll();
        }
    }

    private void removeHandler() {
        // Removes all six codes; a getIp thread still running can post afterwards, which is why
        // GET_IP_SUC checks isDestroyed.
        mHandler.removeMessages(GET_IP_FAIL);
        mHandler.removeMessages(GET_IP_SUC);
        mHandler.removeMessages(START_SERVICE);
        mHandler.removeMessages(WIFI_SUCCESS);
        mHandler.removeMessages(WIFI_FAIL);
        mHandler.removeMessages(WIFI_DELAY_TIME);
    }

    /**
     * 绑定服务 ClingUpnpService
     */

    private void bindServices() {
        // The connection is kept in a field so that unregisterBrocast can unbind it;
        // BIND_AUTO_CREATE creates the service if it is not running.
        mUpnpServiceConnection = new ClingServiceConnection(this);

        Intent intent = new Intent(this, ClingUpnpService.class);
        bindService(intent, mUpnpServiceConnection, BIND_AUTO_CREATE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult----requestCode=" + requestCode + "  resultCode=" + resultCode);
        // The result means Wi-Fi is now connected. It repeats the connected path of checkWifi.
        if (resultCode == ApkDownloadActivity.WIFI_SETTING) {
            registerWifiBroadcast();
            wifiConnectSuccess();
            initPush();
        }
    }

    /**
     * Created in a field initializer on the main thread, so it runs on the main looper, and every
     * UI change from the worker thread goes through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_IP_FAIL:
                    Toast.makeText(MainBluetoothActivity.this, "网络连接异常，请检查网络!", Toast.LENGTH_SHORT).show();
                    break;
                case GET_IP_SUC:
                    // A missing address shows the same toast as GET_IP_FAIL.
                    if (msg.obj == null) {
                        Toast.makeText(MainBluetoothActivity.this, "网络连接异常，请检查网络!", Toast.LENGTH_SHORT).show();
                    } else {
                        InetAddress inetAddress = (InetAddress) msg.obj;
                        if (inetAddress != null) {
                            // The worker thread wrote these fields before sending this message.
                            App.setHostAddress(mHostAddress);
                            App.setHostName(mHostName);
                            // Binds at most once, and not after a lookup outlived the screen.
                            // START_SERVICE below binds without this check.
                            if (mUpnpServiceConnection == null && !isDestroyed()) {
                                bindServices();
                            }
                        }
                    }
                    break;
                case START_SERVICE:
                    bindServices();
                    break;
                // After the success dialog's 5 s, the dialog is closed and the connected setup
                // runs again, with a new IP lookup and a UI data reload.
                case WIFI_SUCCESS:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    wifiConnectSuccess();
                    break;

                case WIFI_FAIL:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    break;
                case WIFI_DELAY_TIME:
                    // Shows the result for 5 s and tells the setup app "ok" or "nok". Both pending
                    // WIFI_SUCCESS and WIFI_FAIL are cleared so that only the latest outcome runs.
                    if (isConnect) {
                        showSuccessWifi("sample-tv", App.wifiName);
                        //告诉配网App 连接成功
                        BluetoothAgent.getInstance().sendMessage("ok");
                        mHandler.removeMessages(WIFI_FAIL);
                        mHandler.removeMessages(WIFI_SUCCESS);
                        mHandler.sendEmptyMessageDelayed(WIFI_SUCCESS, 5000);
                    } else {
                        showFail();
                        //告诉配网App 连接失败
                        BluetoothAgent.getInstance().sendMessage("nok");
                        mHandler.removeMessages(WIFI_SUCCESS);
                        mHandler.removeMessages(WIFI_FAIL);
                        mHandler.sendEmptyMessageDelayed(WIFI_FAIL, 5000);
                    }
                    // Ends the attempt, so network changes are ignored until the next loadConnect.
                    isLoading = false;
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {

    }

    /**
     * Reuses the showing dialog, otherwise creates one.
     */
    private void showLoadingWifi(String name) {
        if (mDialog.isShowing()) {
            mDialog.loading(name);
        } else {
            mDialog = new SettingShowDialog(this);
            mDialog.setType(SettingShowDialog.TYPE_LOADING);
            mDialog.setWifiName(name);
            mDialog.show();
        }
    }

    /**
     * Follows the same reuse-or-create pattern as showLoadingWifi; showFail does the same with the
     * "302" error code.
     */
    private void showSuccessWifi(String tvName, String wifiName) {
        if (mDialog.isShowing()) {
            mDialog.connectSuccess(tvName, wifiName);
        } else {
            mDialog = new SettingShowDialog(this);
            mDialog.setType(SettingShowDialog.TYPE_SUCCESS);
            mDialog.setTvName(tvName);
            mDialog.setWifiName(wifiName);
            mDialog.show();
        }

    }

    private void showFail() {
        if (mDialog.isShowing()) {
            mDialog.connectFail("302");
        } else {
            mDialog = new SettingShowDialog(this);
            mDialog.setType(SettingShowDialog.TYPE_FAIL);
            mDialog.setErrorCode("302");
            mDialog.show();
        }

    }

    public static MainBluetoothActivity getInstance() {
        return mainBluetoothActivity;
    }

    /**
     * 获取连接的 WiFi 的ip地址
     */
    private void getIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService
                        (WIFI_SERVICE);
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                Message message = new Message();
                try {
                    InetAddress inetAddress = InetAddress.getByName(
                            String.format("%d.%d.%d.%d",
                                    (ipAddress & 0xff),
                                    (ipAddress >> 8 & 0xff),
                                    (ipAddress >> 16 & 0xff),
                                    (ipAddress >> 24 & 0xff)));
                    // getHostName may perform a reverse lookup, which is one reason this runs off
                    // the main thread.
                    mHostName = inetAddress.getHostName();
                    mHostAddress = inetAddress.getHostAddress();
                    message.obj = inetAddress;
                    message.what = GET_IP_SUC;
                    mHandler.sendMessage(message);
                } catch (UnknownHostException e) {

                    // The failure is shown as a toast by the handler, and no UPnP binding is made.
                    mHandler.sendEmptyMessage(GET_IP_FAIL);
                }
            }
        }).start();

    }
}
