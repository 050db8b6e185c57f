/*
 * Main screen that starts once Wi-Fi is available: it checks connectivity, or opens
 * HotspotDownloadActivity and resumes when that returns, then resolves the device's Wi-Fi IP on a
 * worker thread and hands it back through mHandler on the main thread, where ClingUpnpService is
 * bound. Alongside that it fills the name, SSID and QR code views and loads an image carousel from
 * DataLoader. Push setup, the QR content and the helper services depend on pushKey and umengToken
 * read from SharedPreferencesUtils. The static instance reference, the receivers, the service
 * binding and pending messages are all released in onDestroy.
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
import com.dralador.sharetv.utils.DeviceUtils;
import com.dralador.sharetv.utils.FileUtil;
import com.dralador.sharetv.utils.IpUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.dralador.sharetv.utils.WifiUtil;
import com.dralador.sharetv.view.CircleIndicator;
import com.dralador.sharetv.view.CircleViewPager;
import com.dralador.sharetv.view.FixedSpeedScroller;
import com.umeng.message.PushAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

public class MainHotspotActivity extends BaseActivity {

    //handler 常量
    private static final int WIFI_SUCCESS = 101;    //wifi连接成功
    private static final int WIFI_FAIL = 102;        //wifi连接失败
    public static final int GET_IP_FAIL = 0x0;
    public static final int GET_IP_SUC = 0x1;
    public static final int START_SERVICE = 0x2;


    /**
     * 投屏服务器
     */
    private ClingServiceConnection mUpnpServiceConnection;

    /**
     * DLNA 广播接收
     */
    private DlnaReceiver mDlnaReceiver;
    private boolean isFirst = true; //wifi-change 广播
    private ConnectNetworkReceiver mConnectNetworkReceiver;


    /**
     * views
     */
    @BindView(R.id.page_viewpager)
    CircleViewPager mPageViewPager;
    @BindView(R.id.circle_indicator)
    CircleIndicator mCircleIndicator;
    @BindView(R.id.san_code)
    ImageView mShareCode;
    @BindView(R.id.apk_version)
    TextView apkVersionView;
    @BindView(R.id.tv_name)
    TextView mTvNameView;
    @BindView(R.id.tv_wifi_name)
    TextView mWifiNameView;


    private static final String TAG = MainHotspotActivity.class.getSimpleName();
    private String mHostAddress;
    private String mHostName;

    private SimpleCirclePageAdapter pagerAdapter;

    private static MainHotspotActivity mainHotspotActivity;

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity, the
     * main thread; the getIp worker posts here so that views, toasts and bindService run on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case WIFI_SUCCESS:
                    wifiConnectSuccess();
                    break;
                case WIFI_FAIL:
                    // mConnectNetworkReceiver is set only by registerWifiBroadcast, so it is null
                    // if that never ran.
                    if (mConnectNetworkReceiver != null)
                        unregisterReceiver(mConnectNetworkReceiver);
                    break;
                case GET_IP_SUC:
                    // On success msg.obj carries the InetAddress resolved by getIp; a message
                    // without it gets the same network error toast as GET_IP_FAIL.
                    if (msg.obj != null) {
                        if (msg.obj != null) {
                            // Publishes the address and name on App before the UPnP service is
                            // bound.
                            App.setHostAddress(mHostAddress);
                            App.setHostName(mHostName);
                            // Binds only once, so a repeated IP result does not create a second
                            // service connection, and not after a lookup outlived the screen.
                            if (mUpnpServiceConnection == null && !isDestroyed())
                                bindServices();
                        }
                    } else
                        Toast.makeText(MainHotspotActivity.this, "网络连接异常，请检查网络!", Toast.LENGTH_SHORT).show();
                    break;
                case GET_IP_FAIL:
                    Toast.makeText(MainHotspotActivity.this, "网络连接异常，请检查网络!", Toast.LENGTH_SHORT).show();
                    break;
                case START_SERVICE:
                    bindServices();
                    break;

            }
        }
    };
    /**
     * Loaded in onCreate and reloaded in initCode's callback; initPush and initCode read them to
     * decide whether Umeng and the QR code can be set up.
     */
    private String pushKey, umengToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_hotsport);
        // Views must be bound before checkWifi, because wifiConnectSuccess writes the name and
        // SSID views at once when Wi-Fi is already up.
        ButterKnife.bind(this);
        mainHotspotActivity = this;
        if (!TextUtils.isEmpty("")) {
            apkVersionView.setText("3.2");
        }
        // Read before checkWifi so that initPush sees the stored Umeng token.
        pushKey = SharedPreferencesUtils.getPushKey();
        umengToken = SharedPreferencesUtils.getUmengToken();
        checkWifi();
        registerBroadcast();
    }

    /**
     * 检查WIFI, 是否需要设置
     */
    private void checkWifi() {
        if (WifiUtil.isWifiConnected(this)) {
            Log.e(TAG, "WiFi----连接成功");
            wifiConnectSuccess();
            registerWifiBroadcast();
            //初始化推送
            initPush();
        } else {
            Log.e(TAG, "WiFi----连接失败");
            // Request code 5 is not checked on return; onActivityResult acts only on the result
            // code.
            startActivityForResult(new Intent(this, HotspotDownloadActivity.class), 5);
        }
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        // Starts PushManager with the api_key meta-data value; Umeng is initialized here only when
        // no Umeng token has been stored yet.
        PushManager.startWork(getApplicationContext(), 0, AppUtils.getMetaValue(this, "api_key"));
        if (TextUtils.isEmpty(umengToken)) {
            App.getInstance().initUmeng();
        }
        PushAgent.getInstance(getApplicationContext()).onAppStart();
    }

    /**
     * 注册Dlna广播
     */
    public void registerBroadcast() {
        // Registered once in onCreate and unregistered in unregisterBrocast, keeping the two calls
        // paired over the screen's life.
        mDlnaReceiver = new DlnaReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zxt.droiddlna.action.dmr");
        intentFilter.addAction("com.zxt.droiddlna.action.video.play");
        registerReceiver(mDlnaReceiver, intentFilter);
    }

    /**
     * 注册网络监听广播
     */
    public void registerWifiBroadcast() {
        isFirst = true;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("wifi_connect_start");
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mConnectNetworkReceiver = new ConnectNetworkReceiver();
        mConnectNetworkReceiver.setNetContentListener(new ConnectNetworkReceiver.NetContentListener() {
            @Override
            public void loadConnect(String wifiName) {

            }

            @Override
            public void netContent(boolean isConnect) {

            }
        });
        registerReceiver(mConnectNetworkReceiver, intentFilter);
    }

    /**
     * 拉起服务器
     * 接收其他端数据服务
     * 心跳连接
     */
    private void bindServices() {
        // The connection is kept in a field so GET_IP_SUC can tell a binding already exists and
        // unregisterBrocast can unbind it; BIND_AUTO_CREATE creates ClingUpnpService if it is not
        // already running.
        mUpnpServiceConnection = new ClingServiceConnection(this);
        bindService(new Intent(this, ClingUpnpService.class), mUpnpServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * WIFI连接成功
     */
    private void wifiConnectSuccess() {
        //获取IP后开启服务器
        getIp();
        //初始化view
        initData();
    }

    /**
     * Returns the screen created most recently, or null before onCreate and after onDestroy clears
     * it.
     */
    public static MainHotspotActivity getInstance() {
        return mainHotspotActivity;
    }

    @SuppressLint("StringFormatMatches")
    private void initData() {
        // The tv_name resource is a format string filled with a device label built from
        // IpUtil.getDlnaMacNumber().
        mTvNameView.setText(String.format(getResources().getString(R.string.tv_name), "微投屏-" + IpUtil.getDlnaMacNumber()));
        WifiManager wm = (WifiManager) getApplication().getSystemService(Context.WIFI_SERVICE);
        // WifiManager reports the SSID wrapped in double quotes for UTF-8 names, so they are
        // stripped: "HomeNet" in quotes shows as HomeNet.
        String ssid = wm.getConnectionInfo().getSSID().replace("\"", "");
        mWifiNameView.setText(ssid);
        // The QR code and the carousel both load asynchronously; their callbacks update the views
        // later.
        initCode();
        DataLoader.getImageInfos(new AsyncDataLoadListener<ImageAdvs>() {
            @Override
            public void onDataLoaded(ImageAdvs result) {
                updateUi(result);
            }
        });
    }

    private void updateUi(ImageAdvs result) {
        // Only the first result sets up the pager; a non-null adapter marks that this has been
        // done.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new SimpleCirclePageAdapter(this, result.imageInfos, true);
            mPageViewPager.setAdapter(this.pagerAdapter);
            mPageViewPager.setPageMargin(0);
            mPageViewPager.setOffscreenPageLimit(3);
            // The interval is duration times 1000 plus 1500, the scroll animation length set
            // below; a duration of 5 gives 6500.
            mPageViewPager.setIntervalTime(result.duration * 1000 + 1500);
            // Passes 1 only when there are at least two images, and 0 for one or none.
            mPageViewPager.startAutoScroll(result.imageInfos.size() > 1 ? 1 : 0);
            mCircleIndicator.setCircleViewPager(mPageViewPager);
            // ViewPager keeps its scroller in a private mScroller field, so reflection swaps in a
            // FixedSpeedScroller to give page changes an accelerating 1500 ms animation; if the
            // field cannot be reached the exception is printed and the default scroller stays.
            try {
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(mPageViewPager.getContext(),
                        new AccelerateInterpolator());
                mScroller.set(mPageViewPager, scroller);
                //滚动动画时长
                scroller.setmDuration(1500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Later refreshes reuse the adapter, with the same interval as the first load.
            mPageViewPager.setIntervalTime(result.duration * 1000 + 1500);
            this.pagerAdapter.setData(result.imageInfos, false);
        }
    }

    /**
     * Runs the lookup off the main thread, since getHostName can do a blocking reverse lookup, and
     * reports back through mHandler.
     */
    private void getIp() {
        Runnable getDefaultIP = new Runnable() {
            @Override
            public void run() {
                WifiManager wm = (WifiManager) App.getInstance().getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                int ipAsInt = wm.getConnectionInfo().getIpAddress();
                Message msg = new Message();
                try {
                    // getIpAddress returns the IPv4 address with its first octet in the lowest
                    // byte, so each octet is taken by shifting and masking: 0x0101A8C0 gives
                    // 192.168.1.1. The 0xff mask also drops the sign bits that >> copies in for
                    // the top byte.
                    InetAddress hostAddress = InetAddress.getByName(String.format("%d.%d.%d.%d", ipAsInt & 0xff, ipAsInt >> 8 & 0xff,
                            ipAsInt >> 16 & 0xff, ipAsInt >> 24 & 0xff));
                    // Written on the worker thread and read by the GET_IP_SUC case after
                    // sendMessage hands the result to the main thread.
                    mHostName = hostAddress.getHostName();
                    mHostAddress = hostAddress.getHostAddress();
                    msg.obj = hostAddress;
                    msg.what = GET_IP_SUC;
                    mHandler.sendMessage(msg);
                } catch (final UnknownHostException ex) {
                    // A lookup failure becomes GET_IP_FAIL, which only shows a toast; no service
                    // is bound.
                    mHandler.sendEmptyMessage(GET_IP_FAIL);
                }
            }
        };

        new Thread(getDefaultIP).start();
    }

    public void initCode() {
        // Fetches the base for the QR content with the argument wx_yfx; the callback stops early
        // when the result is null, when no pushKey is stored, or when no Umeng token can be found.
        DataLoader.getPublicUrl(new AsyncDataLoadListener<PublicReq>() {
            @Override
            public void onDataLoaded(PublicReq result) {
                if (result == null)
                    return;
                // Reread when the response arrives rather than relying on the values read in
                // onCreate.
                pushKey = SharedPreferencesUtils.getPushKey();
                umengToken = SharedPreferencesUtils.getUmengToken();
                if (TextUtils.isEmpty(pushKey))
                    return;
                FileUtil.writeFile(new Date() + "pushKey：" + pushKey + " umengToken:" + umengToken + "\t\n");
                // SharePushService is started only when the named process is not running, and
                // ShareCommandService is checked and started only inside that same branch.
                boolean isRunning = JumpActivityUtil.isProessRunning(getApplicationContext(), "com.dralador.sharetv:service_v1");
                if (!isRunning) {
                    Intent serviceIntent = new Intent(MainHotspotActivity.this, SharePushService.class);
                    startService(serviceIntent);
                    if (!JumpActivityUtil.isServiceRunning(getApplicationContext(), "com.dralador.sharetv.services.ShareCommandService")) {
                        Intent shareCommandService = new Intent(MainHotspotActivity.this, ShareCommandService.class);
                        startService(shareCommandService);
                    }
                }
                // Only an empty string, not null, triggers the fallback to the push agent's
                // registration id; a null token skips it and returns at the check below. If the
                // fallback is empty too, a report with app version, SDK, manufacturer and model is
                // posted before returning.
                if ("".equals(umengToken)) {
                    umengToken = App.getInstance().mPushAgent.getRegistrationId();
                    if (TextUtils.isEmpty(umengToken)) {
                        String records = DeviceUtils.getAppVersion(MainHotspotActivity.this) + "-" + DeviceUtils.getSDKVersion() + "-"
                                + DeviceUtils.getManufacturer() + "-" + DeviceUtils.getModel();
                        DataLoader.postCarshInfo("WTP-TV", "get umengToken faile",
                                records, "125");
                    }
                }
                if (TextUtils.isEmpty(umengToken))
                    return;
                // The token is pushKey with a yfy prefix, so pushKey abc gives yfyabc; it goes to
                // bindUmInfo with the Umeng token and into the QR content.
                String yfyToken = "yfy" + pushKey;

                DataLoader.bindUmInfo(pushKey, umengToken, Build.BRAND, "", yfyToken);
                // With base B, umengToken u and pushKey abc the text is
                // B?umToken=u&yfyToken=yfyabc&channelid=125&pushcode=abc.
                final String contentString = result.data + "?umToken=" + umengToken + "&yfyToken=" + yfyToken + "&channelid=125&pushcode=" + pushKey;

                // The launcher icon is decoded to a bitmap first and handed to createQRCode with
                // the content and the x400 and y400 sizes; the view changes only once Glide
                // delivers that bitmap.
                Glide.with(MainHotspotActivity.this).load(R.drawable.ic_launcher)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource,
                                                        GlideAnimation<? super Bitmap> glideAnimation) {
                                Bitmap qrCodeBitmap = EncodingUtils.createQRCode(contentString,
                                        MainHotspotActivity.this.getResources().getDimensionPixelOffset(R.dimen.x400),
                                        MainHotspotActivity.this.getResources().getDimensionPixelOffset(R.dimen.y400),
                                        resource);
                                mShareCode.setImageBitmap(qrCodeBitmap);
                            }
                        });
            }
        }, "wx_yfx");

    }


    /**
     * wifi返回后继续连接
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult----requestCode=" + requestCode + "  resultCode=" + resultCode);
        // Only the result code is checked; WIFI_SETTING repeats the connected path of checkWifi,
        // but with the network receiver registered before, rather than after, the IP lookup
        // starts. Any other result leaves the screen without an IP lookup or service binding.
        switch (resultCode) {
            case HotspotDownloadActivity.WIFI_SETTING:
                registerWifiBroadcast();
                wifiConnectSuccess();
                initPush();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes getInstance return null instead of a destroyed
        // screen.
        mainHotspotActivity = null;
        unregisterBrocast();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes PushManager and the carousel each time the screen returns to the foreground;
        // onPause pauses the carousel again.
        PushManager.resumeWork(getApplicationContext());
        if (null != mPageViewPager)
            mPageViewPager.startScroll();
    }

    /**
     * 当前页面失焦
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mPageViewPager)
            mPageViewPager.pasuAutoScroll();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows onRestart, so on the way back startScroll is called twice.
        if (null != mPageViewPager)
            mPageViewPager.startScroll();

    }

    /**
     * 注册销毁
     */
    public void unregisterBrocast() {
        // Pending handler messages go first; a GET_IP_SUC that the lookup posts later finds the
        // screen destroyed and binds nothing.
        removeHandler();
        if (mDlnaReceiver != null)
            unregisterReceiver(mDlnaReceiver);
        if (mConnectNetworkReceiver != null)
            unregisterReceiver(mConnectNetworkReceiver);
        // The connection's own onDestroy runs before unbindService, and the field is nulled so the
        // GET_IP_SUC guard sees no binding.
        if (mUpnpServiceConnection != null) {
            mUpnpServiceConnection.onDestroy();
            unbindService(mUpnpServiceConnection);
            mUpnpServiceConnection = null;
        }
        if (null != mPageViewPager)
            mPageViewPager.stopAutoScroll();
    }

    /**
     * Drops queued messages of all five codes that mHandler handles.
     */
    private void removeHandler() {
        mHandler.removeMessages(GET_IP_FAIL);
        mHandler.removeMessages(GET_IP_SUC);
        mHandler.removeMessages(START_SERVICE);
        mHandler.removeMessages(WIFI_SUCCESS);
        mHandler.removeMessages(WIFI_FAIL);
    }
}
