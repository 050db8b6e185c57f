/*
 * Runs the TV home screen. On creation it requests permissions, checks for a newer build, starts
 * push work and shows a QR code whose link carries this device's push key and Umeng token. The QR
 * path starts in initCode2, which builds the request URL and asks DataLoader for the code link.
 * The link comes back through CodeListener and is posted to mHandler as message 1, where it is
 * encoded, overlaid with a logo by addLogo and displayed. While the first-install preference is
 * false the fetch waits three seconds behind message 100, which then sets the flag true. A Realm
 * time record marks the start of each 24-hour window of home-page opens.
 */
package com.dralador.sharetv.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.android.pushservice.PushManager;
import com.bumptech.glide.Glide;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.sharetv.App;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.DownloadInfo;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.model.PublicReq;
import com.dralador.sharetv.data.model.RecommendReq;
import com.dralador.sharetv.data.model.TimeBean;
import com.dralador.sharetv.data.networks.DataLoader;
import com.dralador.sharetv.data.networks.IService;
import com.dralador.sharetv.data.networks.ServiceGenerator;
import com.dralador.sharetv.data.networks.TrackerLoader;
import com.dralador.sharetv.db.RealmHelper;
import com.dralador.sharetv.interfaces.CodeListener;
import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.services.ShareCommandService;
import com.dralador.sharetv.services.SharePushService;
import com.dralador.sharetv.utils.ApkUtil;
import com.dralador.sharetv.utils.AppUtils;
import com.dralador.sharetv.utils.DateTimeUtil;
import com.dralador.sharetv.utils.DeviceUtils;
import com.dralador.sharetv.utils.FileUtil;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.PermissionSetUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.Date;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class HomeNewActivity extends BaseActivity {
    @BindView(R.id.ivCode)
    ImageView mShareCode;
    @BindView(R.id.background)
    ImageView mBackgroundView;
    @BindView(R.id.tv_version)
    TextView mAppVersion;
    @BindView(R.id.iv_exit)
    ImageView mExitButton;

    private Handler mHandler;
    private App mApp;
    /**
     * Set from the update response. While it is true, onRestart runs checkVersion again, so
     * returning to this screen re-opens the update dialog.
     */
    private boolean isForcedUpgrade = false;
    /**
     * Starts false and becomes true on the first D-pad arrow key. Enter or Center only finishes
     * the activity after that, and nothing in this class sets it back to false.
     */
    private boolean isClick;
    private RealmHelper realmHelper = new RealmHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        ButterKnife.bind(this);
        // Runs before anything else because checkVersion starts from here only when storage write
        // is already granted. Otherwise checkVersion waits for onRequestPermissionsResult with
        // request code 1.
        initPression();
        mApp = (App) getApplication();
        if (DateTimeUtil.isTodayFirstActive()) { //一天只通知一次日活统计
            TrackerLoader.dayActive(this);
        }

        Glide.with(HomeNewActivity.this).load("file:///android_asset/bg_home_new.png").into(mBackgroundView);

        //createHandler用于展示二维码，在获取到二维码地址后发送
        createHandler();
        // Message 100 is handled by createHandler's handler, which calls initCode2 and sets the
        // flag true. Only launches made while the flag is still false pay the 3000 ms delay.
        if (!SharedPreferencesUtils.isIsFirstInstall()) {
            if (mHandler != null) {
                //进入首页，延迟3秒后获取二维码
                mHandler.sendEmptyMessageDelayed(100, 3000);
            }
        } else {
            //获取邀请码的地址
            initCode2();
        }

        initData();
        // getLocalVersionName falls back to its initial value when the package lookup throws, so
        // the label then shows only the prefix.
        mAppVersion.setText("版本号：" + HomeNewActivity.getLocalVersionName(HomeNewActivity.this));
        // Forwards to the ad player or the bind screen only when the launching intent carries a
        // play_info extra.
        startPlayActivity();
        //拉起百度推送
        PushManager.startWork(getApplicationContext(),
                0,
                AppUtils.getMetaValue(this, "api_key"));
        // A fresh random session id is created on every home-screen creation, and onDestroy clears
        // it.
        SharedPreferencesUtils.saveSessionId(UUID.randomUUID().toString());
        TrackerLoader.userPageAccess(this, "HOME_TV");
        // The single stored record keeps the time of the first open in the current window. If it
        // is at least 86400000 ms (24 h) old it is replaced by now. For example, a record stored
        // at 08:00 is replaced by an open at 09:00 the next day but kept by an open at 07:00.
        if (realmHelper.queryTime().size() > 0) {                                             //判断是否是新的一天，来判断新的一天的首页打开
            if (System.currentTimeMillis() - realmHelper.queryTime().get(0).realmGet$time() >= 86400000L) {
                realmHelper.deleteAllTime();
                TimeBean timeBean = new TimeBean();            //保存时间
                timeBean.realmSet$time(System.currentTimeMillis());
                realmHelper.insertTime(timeBean);
            }
        } else {
            TimeBean timeBean = new TimeBean();
            timeBean.realmSet$time(System.currentTimeMillis());
            realmHelper.insertTime(timeBean);
        }
    }

    private void createHandler() {
        // The no-argument Handler binds to the Looper of the thread that creates it. Because it is
        // created in onCreate, that is the main thread, so handleMessage may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    if (msg.what == 1) {
                        // The size comes from the x400/y400 dimension resources. When encoding
                        // returns null the logo merge is skipped, and the view is set to null,
                        // clearing it.
                        Bitmap bitmap = EncodingUtils.create2DCode((String) msg.obj,
                                getResources().getDimensionPixelOffset(R.dimen.x400),
                                getResources().getDimensionPixelOffset(R.dimen.y400));
                        Bitmap mergeBitmap = bitmap == null ? null : addLogo(bitmap,
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.icon_big_square));
                        if (bitmap == null) {
                            FileUtil.writeFile(new Date() + "二维码绘制失败\t\n");
                        } else {
                            FileUtil.writeFile(new Date() + "二维码绘制成功\t\n");
                        }
                        mShareCode.setImageBitmap(mergeBitmap);
                    }
                    // Posted only from onCreate with a 3000 ms delay. It triggers the code fetch
                    // and records that the delayed first run has happened.
                    if (msg.what == 100) {
                        initCode2();

                        SharedPreferencesUtils.setIsFirstInstall(true);
                    }
                }
            }
        };
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Arrow keys are consumed, so they never move focus; they only switch the exit icon on.
        // Enter and Center are consumed too, so no focused view receives them.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                isClick = true;
                mExitButton.setBackgroundResource(R.drawable.icon_exit);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:

                if (isClick) {
                    finish();
                }
                return true;
            default:
                break;
        }
        // All other keys, including Back, follow the normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    private void initData() {
        String devType = "SCP1800";
        int type = 1;

        IService service = ServiceGenerator.createService(IService.class, "http://screenshare.example/");
        Call<RecommendReq> call = service.getRecommendData(devType, type);
        call.enqueue(new retrofit2.Callback<RecommendReq>() {
            @Override
            public void onResponse(Call<RecommendReq> call, Response<RecommendReq> response) {
                if (response.body() != null && response.body().data != null && response.body().data.size() > 0) {
                    return;
                }
            }

            @Override
            public void onFailure(Call<RecommendReq> call, Throwable t) {

            }
        });
    }

    private static HomeNewActivity homeNewActivity;

    public static HomeNewActivity getInstance() {
        return homeNewActivity;
    }

    // 权限相关设置
    private void initPression() {
        // Storage read and write are requested together with request codes 1 and 2. Only code 1 is
        // handled in onRequestPermissionsResult, where a grant starts checkVersion.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionSetUtil.setPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            PermissionSetUtil.setPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 2);
        } else {
            checkVersion();
        }
        // Codes 3 to 5 have no case of their own and fall through to the default handling.
        if (ContextCompat.checkSelfPermission(this, PermissionSetUtil.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            PermissionSetUtil.setPermission(this, PermissionSetUtil.WRITE_SETTINGS, 3);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
            PermissionSetUtil.setPermission(this, Manifest.permission.WAKE_LOCK, 4);
        }
        if (ContextCompat.checkSelfPermission(this, PermissionSetUtil.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            PermissionSetUtil.setPermission(this, PermissionSetUtil.READ_PHONE_STATE, 5);
        }
    }

    /**
     * 启动全屏广告的界面
     */
    private void startPlayActivity() {
        // Both extras come from whoever launched this activity. Without play_info nothing happens,
        // and an unknown bind_activity value is ignored.
        String JumpActivity = getIntent().getStringExtra("bind_activity");
        MessageInfo videoInfos = (MessageInfo) getIntent().getSerializableExtra("play_info");
        if (videoInfos == null) {
            return;
        }
        if ("main".equals(JumpActivity)) {
            JumpActivityUtil.toAdsPlayActivity(HomeNewActivity.this, PlayWithADActivity.class, videoInfos, true);
        } else if ("bind".equals(JumpActivity)) {
            JumpActivityUtil.toBindActivity(HomeNewActivity.this, BindSuccessActivity.class, videoInfos.realmGet$deviceName());
        }
    }

    /**
     * Fetches update info for a fixed parameter and compares the server's appCode with the
     * installed version code. For example, a server code of 7 against an installed 6 opens
     * DialogUpdateActivity with the URL, force flag and description, while 6 against 6 does
     * nothing.
     */
    private void checkVersion() {
        //检查新版本
        String downloadParam = "wtp_tv_125";
        LogUtil.d("download param == " + downloadParam);
        DataLoader.getUpdateInfo(downloadParam, new AsyncDataLoadListener<DownloadInfo>() {
            @Override
            public void onDataLoaded(DownloadInfo data) {
                // The response arrives asynchronously, so a finishing activity must not start the
                // dialog.
                if (data == null || isFinishing()) {
                    return;
                }
                LogUtil.d(data.appCode + " downloadUrl=" + data.downloadUrl);
                if (data.appCode > ApkUtil.getAPPVersionCodeFromAPP(HomeNewActivity.this)) {
                    Intent intent = new Intent(HomeNewActivity.this, DialogUpdateActivity.class);
                    intent.putExtra("downloadUrl", data.downloadUrl);
                    intent.putExtra("forceUpgrade", data.forcedUpgrade);
                    intent.putExtra("description", data.description);
                    startActivity(intent);
                    // Only a value of exactly 1 counts as forced. The flag is reassigned only when
                    // a newer version is reported.
                    isForcedUpgrade = data.forcedUpgrade == 1;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent resume and pause are paired across onResume and onPause. Baidu push work
        // is resumed each time the screen returns.
        MobclickAgent.onResume(this);
        PushManager.resumeWork(getApplicationContext());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isForcedUpgrade) {
            checkVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the storage-write request made in initPression.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkVersion();
                } else {
                    Toast.makeText(this, "请开启读写权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A second route to the code: it fetches a base URL under the key wx_yfx, starts
     * SharePushService, and starts ShareCommandService only when the service process is absent. It
     * then binds the push ids, appends them as query parameters and encodes the result directly,
     * with no logo and no handler hop.
     */
    public void initCode() {
        FileUtil.writeFile(new Date() + "执行获取二维码地址方法\t\n");
        DataLoader.getPublicUrl(new AsyncDataLoadListener<PublicReq>() {
            @Override
            public void onDataLoaded(PublicReq data) {
                if (data == null) {
                    return;
                }
                String pushKey = SharedPreferencesUtils.getPushKey();
                String umengToken = SharedPreferencesUtils.getUmengToken();

                FileUtil.writeFile(new Date() + "pushKey：" + pushKey + " umengToken:" + umengToken + "\t\n");
                //先启动Share服务
                if (!JumpActivityUtil.isProessRunning(getApplicationContext(), "com.dralador.sharetv:service_v1")) {
                    Intent intentShare = new Intent(HomeNewActivity.this, SharePushService.class);
                    startService(intentShare);
                    if (!JumpActivityUtil.isServiceRunning(getApplicationContext(), "com.dralador.sharetv.services.ShareCommandService")) {
                        Intent intent = new Intent(HomeNewActivity.this, ShareCommandService.class);
                        startService(intent);
                    }
                }

                //为空表示本地没有友盟token,现在创建，并更新各大服务端
                if ("".equals(umengToken)) {
                    // If the registration id is also empty, a crash report is posted but the flow
                    // continues, so the URL is built with an empty umToken.
                    umengToken = App.getInstance().mPushAgent.getRegistrationId();
                    if (TextUtils.isEmpty(umengToken)) {
                        DataLoader.postCarshInfo("WTP-TV",
                                "get umengToken faile",
                                DeviceUtils.getAppVersion(HomeNewActivity.this) + "-" + DeviceUtils.getSDKVersion() + "-" + DeviceUtils.getManufacturer() + "-" + DeviceUtils.getModel(),
                                "125");
                    }
                }
                // Both the bind call and the URL use the push key with a yfy prefix.
                String yfyToken = "yfy" + pushKey;
                String channelid = "125";
                //绑定umeng下信息
                DataLoader.bindUmInfo(pushKey, umengToken, Build.BRAND, "", yfyToken);
                //拼接微信云关扫描后的url地址
                String publicUrl = data.data + "?umToken=" + umengToken + "&yfyToken=" + yfyToken + "&channelid=" + channelid + "&pushcode=" + pushKey;
                FileUtil.writeFile(new Date() + "获取二维码地址值：" + publicUrl + "\t\n");
                //生成二维码图片
                Bitmap bitmap = EncodingUtils.create2DCode(publicUrl,
                        getResources().getDimensionPixelOffset(R.dimen.x400),
                        getResources().getDimensionPixelOffset(R.dimen.y400));
                if (bitmap == null) {
                    FileUtil.writeFile(new Date() + "二维码绘制失败\t\n");
                } else {
                    FileUtil.writeFile(new Date() + "二维码绘制成功\t\n");
                }
                mShareCode.setImageBitmap(bitmap);
            }
        }, "wx_yfx");
    }

    /**
     * Reads the stored push key and Umeng token, falling back to the push agent's registration id
     * when no token is stored. It builds the query string, and the link returned through
     * CodeListener is sent to mHandler. That hop moves encoding and setImageBitmap onto the
     * handler's thread.
     */
    public void initCode2() {
        FileUtil.writeFile(new Date() + "执行获取二维码地址方法\t\n");
        String pushKey = SharedPreferencesUtils.getPushKey();
        String yfyToken = "yfy" + pushKey;
        String channelid = "125";
        String umengToken = SharedPreferencesUtils.getUmengToken();
        if ("".equals(umengToken)) {
            umengToken = App.getInstance().mPushAgent.getRegistrationId();
            if (TextUtils.isEmpty(umengToken)) {
                DataLoader.postCarshInfo("WTP-TV",
                        "get umengToken faile",
                        DeviceUtils.getAppVersion(HomeNewActivity.this) + "-" + DeviceUtils.getSDKVersion() + "-" + DeviceUtils.getManufacturer() + "-" + DeviceUtils.getModel(),
                        channelid);
            }
        }
        String codeUrl = "http://ceshi-219.example/weixin/qrcode/createQrcode/YOUR_WX_APP_ID?umToken=" + umengToken + "&yfyToken=" + yfyToken + "&channelid=" + channelid + "&pushcode=" + pushKey;

        DataLoader.getWeixinCode(codeUrl, new CodeListener() {
            @Override
            public void weixinResult(String url) {
                // mHandler is assigned in onCreate before this can be called from there, so the
                // check only guards other callers.
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = url;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 在原有的Bitmap上再添加一个Bitmap
     *
     * @param src
     * @param logo
     * @return
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        //获取各个图片的尺寸
        int srcWidth = src.getWidth();
        // The result has the same size as src. src is copied at the origin, and the logo is drawn
        // centred at its own size under a canvas scaled by 0.25 about the centre.
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        //创建一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        //创建一个新的Canvas
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);

        //在source的固定位置添加logo
        // 设置画布的具体参数
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // Scaling about the centre keeps the logo centred at a quarter of its size. For example,
        // with a 400×400 code and a 200×200 logo, the logo is drawn at (100,100)–(300,300) in
        // unscaled coordinates, which maps to (175,175)–(225,225): a 50×50 patch.
        canvas.scale(0.25f, 0.25f, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
        // restore drops the scale, so any later drawing on this canvas would be at full size.
        canvas.restore();

        return bitmap;
    }

    /**
     * 获取本地软件版本号名称
     */
    public static String getLocalVersionName(Context ctx) {
        // Stays at this initial value when the package lookup throws NameNotFoundException.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            LogUtil.d("本软件的版本名：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages 1 and 100 so the handler does not run initCode2 or set a bitmap
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        homeNewActivity = null;
        // Clears the session id that onCreate generated.
        SharedPreferencesUtils.saveSessionId("");
        if (realmHelper != null) {
            realmHelper.deleteAllInfoBean();
        }
    }
}
