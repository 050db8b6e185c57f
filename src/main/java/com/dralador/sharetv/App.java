/*
 * Sets up process-wide services in onCreate, in this order: Sugar ORM, the static instance, a
 * default uncaught-exception handler, Realm, a receiver for system-dialog-close broadcasts, Umeng
 * push and analytics, Bluetooth when the build flag allows it, and the image loader. Static fields
 * hold values shared across the app, such as host address and name, a Bluetooth socket and the
 * Wi-Fi name, reachable without a Context. Umeng custom messages are posted to a Handler made in
 * initUmeng and passed to JumpActivityUtil, and the push device token is saved through
 * SharedPreferencesUtils.
 */
package com.dralador.sharetv;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orm.SugarContext;
import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.receivers.HomeKeyEventBroadCastReceiver;
import com.dralador.sharetv.utils.MyCrashHandler;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import io.realm.Realm;

import org.fourthline.cling.android.AndroidUpnpService;

public class App extends MultiDexApplication {
    public static final String TAG = "App";
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static App mApplication;
    private static String hostAddress;
    private static String hostName;
    public AndroidUpnpService upnpService;
    public static BluetoothSocket bluetoothSocket;
    private HomeKeyEventBroadCastReceiver mReceiver;
    public PushAgent mPushAgent;
    private Handler handler;
    public static String wifiName;
    public static String mClientAddress;

    public int mLastShowIndex;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        // Must come before Realm.init, which takes the context from getInstance.
        mApplication = this;
        // Installed before the remaining setup steps, so exceptions thrown while they run reach
        // this handler.
        initCrashException();
        Realm.init(getInstance());

        //注册HOME键监听
        mReceiver = new HomeKeyEventBroadCastReceiver();
        //注册
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // initUmeng turns Mobclick exception capture on at its end, and the statement after this
        // call turns it off, so the final setting is off.
        initUmeng();
        // 关闭异常信息收集
        MobclickAgent.setCatchUncaughtExceptions(false);

        // Bluetooth is set up only in builds whose LAUNCHER_INSTALL flag is 1.
        if (BuildConfig.LAUNCHER_INSTALL == 1) {
            initBluetooth();
        }

        initImageLoader(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded during setup.
        MultiDex.install(this);
    }

    public int getmLastShowIndex() {
        return mLastShowIndex;
    }

    public void setmLastShowIndex(int mLastShowIndex) {
        this.mLastShowIndex = mLastShowIndex;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // a device without Bluetooth has no adapter
        if (bluetoothAdapter == null) {
            return;
        }
        Log.e("initBluetooth", "enable=" + bluetoothAdapter.isEnabled());
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            Intent openBlueTooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Starting an activity from the application context, which is not an activity, needs
            // FLAG_ACTIVITY_NEW_TASK.
            openBlueTooth.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(openBlueTooth);
        } else {
            // Cancelling a running scan first makes startDiscovery begin a fresh one.
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();

            bluetoothAdapter.startDiscovery();
        }
    }

    /**
     * Must run before any custom message arrives, since the Handler it creates is used by the
     * message callback; called from onCreate, so the Handler is bound to the main thread.
     */
    public void initUmeng() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(false);
        handler = new Handler();
        // Takes the resource package from the R class's package name.
        mPushAgent.setResourcePackageName(R.class.getPackage().getName());
        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // A null token is ignored: nothing is stored and initCode is not called.
                if (deviceToken != null) {
                    System.out.println("deviceToken == " + deviceToken);
                    SharedPreferencesUtils.setUmengToken(deviceToken);

                    JumpActivityUtil.initCode();
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.d("register failed-------:", errCode + " " + errDesc);
            }
        });
        // 创建消息处理类对象
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posts the work to the Handler, so JumpActivityUtil.startMessage runs on the
                // Handler's thread rather than the thread that delivered the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("----------msg == " + msg.message_id);
                        // Reports the message to UTrack as dismissed before acting on its custom
                        // payload.
                        UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                        Log.d(TAG, msg.custom);
                        JumpActivityUtil.startMessage(context, msg.custom);

                    }
                });
            }
        };
        //使用自定义的消息处理类处理自定义消息
        mPushAgent.setMessageHandler(messageHandler);

        MobclickAgent.setCatchUncaughtExceptions(true);

    }

    private void initCrashException() {

        // The handler gets the application context, not an activity's.
        MyCrashHandler crashHandler = MyCrashHandler.getInstance();
        crashHandler.init(getApplicationContext()); //传递上下文
        //设置为默认的异常信息捕获器
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return mApplication;
    }


    /**
     * Host address and name are static and set by other code; they are null until set.
     */
    public static String getHostAddress() {
        return hostAddress;
    }


    public static void setHostAddress(String hostAddress) {
        App.hostAddress = hostAddress;
    }


    public static String getHostName() {
        return hostName;
    }


    public static void setHostName(String hostName) {
        App.hostName = hostName;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the Sugar context opened at the start of onCreate.
        SugarContext.terminate();
    }

    /**
     * Configures the global ImageLoader once: background loads run at NORM_PRIORITY minus 2, i.e.
     * 5 - 2 = 3; the newest queued request loads first; only one size of each image is kept in
     * memory; disk cache file names are MD5 hashes.
     */
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .enableLogging() // Not necessary in common
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
}
