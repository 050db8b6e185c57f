/*
 * Runs the TV home screen: a two-page vertical pager whose first page shows a pairing QR code, an
 * advert image and a version label, and whose second page holds four category titles and five
 * recommendation tiles. onCreate inflates the pages, builds remote-control focus groups over their
 * views, then starts the asynchronous loads that fill the categories, the advert and the QR code.
 * The update check runs once storage write permission is held. setRecommendPages pages a
 * recommendation list five at a time and redraws a row of page dots. A static reference, set in
 * onCreate and cleared in onDestroy, lets other classes reach the live screen.
 */
package com.dralador.sharetv.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.android.pushservice.PushManager;
import com.bumptech.glide.Glide;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.Focusable;
import com.dralador.common.ui.focus.PagedFocusGroup;
import com.dralador.common.ui.focus.SimpleFocusGroup;
import com.dralador.common.ui.focus.X;
import com.dralador.common.util.PagerUtil;
import com.dralador.sharetv.App;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.adapter.HomePagerAdapter;
import com.dralador.sharetv.data.model.DownloadInfo;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.model.PublicReq;
import com.dralador.sharetv.data.model.RecommendReq;
import com.dralador.sharetv.data.model.RecommendSimple;
import com.dralador.sharetv.data.model.TimeBean;
import com.dralador.sharetv.data.networks.DataLoader;
import com.dralador.sharetv.data.networks.IService;
import com.dralador.sharetv.data.networks.ServiceGenerator;
import com.dralador.sharetv.data.networks.TrackerLoader;
import com.dralador.sharetv.db.RealmHelper;
import com.dralador.sharetv.fousables.HomeCategoryFocusable;
import com.dralador.sharetv.fousables.ItemImgFocusable;
import com.dralador.sharetv.fousables.PageRecommendFocusable;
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

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeTVActivity extends BaseActivity {

    private static final String TAG = "HomeTVActivity";

    @BindView(R.id.background)
    ImageView mBackgroundView;

    @BindView(R.id.homeViewPage)
    VerticalViewPager mHomeViewPage;

    /**
     * Pages handed to the pager adapter in order: index 0 is the QR and advert page, index 1 the
     * category and recommendation page. initFocusable reads index 0 from here.
     */
    private List<View> mView;

    private TextView mRecommendLeftText;

    private TextView mRecommendRightText;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no home screen
     * exists.
     */
    private static HomeTVActivity homeTVActivity;

    /**
     * Set from the update answer; when true, onRestart asks for update info again each time the
     * user comes back to this screen.
     */
    private boolean isForcedUpgrade = false;


    /**
     * Filled by initViewPager from the second page; this order is the single focus row of the
     * category focus group.
     */
    private TextView[] mCategoryTextViews = new TextView[4];

    /**
     * Five tile views from the second page. The indices matter because initFocusable places them
     * in a grid in a different order.
     */
    private View[] mRecommendViews = new View[5];

    private HomeCategoryFocusable mCategoryFocusable;

    private ImageView mShareCode;
    private ImageView mImageBigAdrView;
    private PageRecommendFocusable mPageRecommendFocusable;

    TextView apkVersionView;

    private LinearLayout mButtonContrView;

    /**
     * Used only in onCreate to keep a stored timestamp that is replaced at most once per 24 hours.
     */
    private RealmHelper realmHelper =new RealmHelper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tv);
        // Must run before any use of mBackgroundView or mHomeViewPage, which the binding fills.
        ButterKnife.bind(this);
        homeTVActivity = this;
        // When storage write is already granted this starts the update check at once; otherwise
        // the check waits for onRequestPermissionsResult.
        initPression();

        // The daily-active event is sent only when DateTimeUtil reports the first activation
        // today.
        if (DateTimeUtil.isTodayFirstActive()) {
            TrackerLoader.dayActive(this);
        }
        Glide.with(this).load("file:///android_asset/san_bind_bg.jpg").into(mBackgroundView);
        // Order matters: initViewPager creates the views that initFocusable groups and that
        // initCode and initData later fill, and initFocusable creates mCategoryFocusable before
        // initData's answer can use it.
        initViewPager();
        initFocusable();
        initCode();
        initData();
        // Does nothing unless the launching intent carries a play_info extra.
        startPlayActivity();
        //启动推送服务

        PushManager.startWork(getApplicationContext(), 0,
                AppUtils.getMetaValue(this, "api_key"));

        // A fresh random session id for each creation of this screen; onDestroy resets it to an
        // empty string.
        SharedPreferencesUtils.saveSessionId(UUID.randomUUID().toString());
        // User visit
        TrackerLoader.userPageAccess(HomeTVActivity.this, "HOME_TV");

        // With no stored record, one is inserted with the current time. With a record, only the
        // first one's time is compared: when at least 86,400,000 ms (24 h) have passed, all
        // records are deleted and a new one written. E.g. stored at T, opened at T+23h leaves it;
        // opened at T+25h replaces it.
        if(realmHelper.queryTime().size()>0){
            long timeSave = realmHelper.queryTime().get(0).realmGet$time();
            if(System.currentTimeMillis()-timeSave>=1000L*60*60*24){
                realmHelper.deleteAllTime();
                TimeBean  timeBean = new TimeBean();
                timeBean.realmSet$time(System.currentTimeMillis());
                realmHelper.insertTime(timeBean);
            }
        }else {
            TimeBean  timeBean = new TimeBean();
            timeBean.realmSet$time(System.currentTimeMillis());
            realmHelper.insertTime(timeBean);
        }
    }

    /**
     * Category data arrives asynchronously. An empty or missing list, or an answer without a body
     * (non-2xx), leaves the categories unchanged, and a failure is ignored.
     */
    private void initData() {
        ServiceGenerator.createService(IService.class, "http://api.example/").getRecommendData("SCP1800", 1).enqueue(new Callback<RecommendReq>() {

            @Override
            public void onResponse(Call<RecommendReq> call, Response<RecommendReq> response) {
                if (response.body() == null || response.body().data == null || response.body().data.size() <= 0) {
                    return;
                }
                // On Android, Retrofit delivers this callback on the main thread, so the focus
                // group may touch its views here.
                mCategoryFocusable.setData(response.body().data);


            }

            @Override
            public void onFailure(Call<RecommendReq> call, Throwable t) {

            }
        });
    }

    /**
     * Returns null before the first onCreate and after onDestroy.
     */
    public static HomeTVActivity getInstance() {
        return homeTVActivity;
    }

    /**
     * Inflates both pages without a parent, keeps the child views other methods use, hands the
     * list to the pager adapter, and starts the advert image load.
     */
    private void initViewPager() {
        mView = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        View layoutHomeTmp = null;

        layoutHomeTmp = inflater.inflate(R.layout.layout_home_1, null);
        this.mRecommendLeftText = (TextView) layoutHomeTmp.findViewById(R.id.recommendLeftText);
        this.mRecommendRightText = (TextView) layoutHomeTmp.findViewById(R.id.recommendRightText);
        apkVersionView = (TextView) layoutHomeTmp.findViewById(R.id.apk_version);

        apkVersionView.setText("版本号：3.2");

        mView.add(layoutHomeTmp);

        layoutHomeTmp = inflater.inflate(R.layout.layout_home_2, null);
        mView.add(layoutHomeTmp);

        // These lookups hit the second page, because layoutHomeTmp now points to it.
        this.mCategoryTextViews[0] = (TextView) layoutHomeTmp.findViewById(R.id.titleCategoryOne);
        this.mCategoryTextViews[1] = (TextView) layoutHomeTmp.findViewById(R.id.titleCategoryTwo);
        this.mCategoryTextViews[2] = (TextView) layoutHomeTmp.findViewById(R.id.titleCategoryThree);
        this.mCategoryTextViews[3] = (TextView) layoutHomeTmp.findViewById(R.id.titleCategoryFour);

        this.mRecommendViews[0] = layoutHomeTmp.findViewById(R.id.recommendOne);
        this.mRecommendViews[1] = layoutHomeTmp.findViewById(R.id.recommendTwo);
        this.mRecommendViews[2] = layoutHomeTmp.findViewById(R.id.recommendThree);
        this.mRecommendViews[3] = layoutHomeTmp.findViewById(R.id.recommendFour);
        this.mRecommendViews[4] = layoutHomeTmp.findViewById(R.id.recommendFive);

        mButtonContrView = (LinearLayout) layoutHomeTmp.findViewById(R.id.buttonContr);

        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(mView, this);
        mHomeViewPage.setAdapter(homePagerAdapter);
        //初始化二维码
        mShareCode = (ImageView) mView.get(0).findViewById(R.id.share_code);
        mImageBigAdrView = (ImageView) mView.get(0).findViewById(R.id.imageAdr);

        // The HTML font tag colours a single word of the hint.
        mRecommendRightText.setText(Html.fromHtml("2.扫码完成手机<font color='#ffad01'>绑定</font>"));

        DataLoader.getPublicUrl(new AsyncDataLoadListener<PublicReq>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onDataLoaded(PublicReq publicReq) {
                // Skips the load when the answer is null or the screen is finishing or destroyed,
                // since Glide rejects loads into a destroyed activity.
                if (publicReq==null||HomeTVActivity.this.isFinishing()||HomeTVActivity.this.isDestroyed())return;

                Glide.with(HomeTVActivity.this).load(publicReq.data).into(mImageBigAdrView);
            }
        }, "index_ad_img");
    }


    /**
     * Stacks three focus groups in one root column: the whole first page as one target, the
     * category row, then the recommendation grid.
     */
    private void initFocusable() {
        ItemImgFocusable itemImgFocusable = new ItemImgFocusable(this);
        itemImgFocusable.setGroup(new View[][]{
                {mView.get(0)},
        });

        this.mCategoryFocusable = new HomeCategoryFocusable(this);
        this.mCategoryFocusable.setGroup(new TextView[][]{
                this.mCategoryTextViews
        });
        this.mCategoryFocusable.map(this.mCategoryTextViews);


        this.mPageRecommendFocusable = new PageRecommendFocusable(this);
        // Two rows of three: the top row holds tiles 0, 1 and 3, the bottom row an empty cell,
        // then tiles 2 and 4. The null marks the cell with no tile.
        this.mPageRecommendFocusable.setGroup(new View[][]{
                {
                        this.mRecommendViews[0],
                        this.mRecommendViews[1],
                        this.mRecommendViews[3]
                },
                {
                        null,
                        this.mRecommendViews[2],
                        this.mRecommendViews[4]
                }
        });

        // The route table matches the grid cell by cell; only the empty bottom-left cell carries
        // X.N.
        this.mPageRecommendFocusable.route(new X[][]{
                {null, null, null},
                {X.N, null, null}
        });

        this.mPageRecommendFocusable.map(this.mRecommendViews);
        setRootFocusGroup(new SimpleFocusGroup(new Focusable[][]{
                {itemImgFocusable},
                {mCategoryFocusable},
                {mPageRecommendFocusable}
        }));
        getRootFocusGroup().onFocusChange(Dir.E);

    }

    /**
     * Position 0 is the QR page and 1 the category page, as ordered in mView.
     */
    public void setCurrentPage(int position) {
        mHomeViewPage.setCurrentItem(position);
    }

    /**
     * Each missing permission is requested under its own code, 1 to 5, and only code 1 is handled
     * in onRequestPermissionsResult. Read storage is requested only when write storage is missing.
     */
    private void initPression() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionSetUtil.setPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            PermissionSetUtil.setPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 2);
        } else {
            checkVersion();
        }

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
     * 跳转到投屏页面
     */
    private void startPlayActivity() {
        // The bind_activity extra picks the target: main opens the ad-backed player with the play
        // info, bind opens the bind-success screen with the device name, and any other value does
        // nothing.
        String flag = getIntent().getStringExtra("bind_activity");
        MessageInfo playInfo = (MessageInfo) getIntent().getSerializableExtra("play_info");

        if (playInfo == null) return;

        if ("main".equals(flag)) {
            JumpActivityUtil.toAdsPlayActivity(this, PlayWithADActivity.class, playInfo, true);
        } else if ("bind".equals(flag)) {
            JumpActivityUtil.toBindActivity(this, BindSuccessActivity.class, playInfo.realmGet$deviceName());
        }
    }

    /**
     * Opens the update dialog only when the server's app code is greater than the installed
     * version code. E.g. server 126 against installed 125 opens it; 125 against 125 does not.
     */
    private void checkVersion() {
        LogUtil.d("download param == " + "wtp_tv_125");
        DataLoader.getUpdateInfo("wtp_tv_125", new AsyncDataLoadListener<DownloadInfo>() {
            @Override
            public void onDataLoaded(DownloadInfo data) {
                if (data == null) return;

                // A screen that is already finishing opens no dialog.
                if (HomeTVActivity.this.isFinishing()) {
                    return;
                }

                LogUtil.d(data.appCode + " downloadUrl=" + data.downloadUrl);

                int currentCode = ApkUtil.getAPPVersionCodeFromAPP(HomeTVActivity.this);
                if (data.appCode > currentCode) {
                    Intent intent = new Intent(HomeTVActivity.this, DialogUpdateActivity.class);
                    intent.putExtra("downloadUrl", data.downloadUrl);
                    intent.putExtra("forceUpgrade", data.forcedUpgrade);
                    intent.putExtra("description", data.description);
                    startActivity(intent);
                    // The flag changes only when a newer version is offered; an answer with no
                    // newer version leaves it as it was.
                    HomeTVActivity.this.isForcedUpgrade = data.forcedUpgrade == 1;
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume to bracket the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Also resumes the push work started in onCreate.
        PushManager.resumeWork(getApplicationContext());
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a forced upgrade re-checks here, so the dialog keeps opening on each return while
        // the server still offers a newer code.
        if (this.isForcedUpgrade)
            this.checkVersion();
    }

    /**
     * Only code 1 (storage write) is acted on; an interrupted request (no results) counts as
     * refused. Codes 2 to 5 go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Reads only the first result.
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
     * 初始化二维码
     */
    public void initCode() {
        // Each step is appended to a log file through FileUtil, prefixed with the current date.
        FileUtil.writeFile(new Date() + "执行获取二维码地址方法" + "\t\n");
        DataLoader.getPublicUrl(new AsyncDataLoadListener<PublicReq>() {
                                    @Override
                                    public void onDataLoaded(PublicReq data) {
                                        if (data == null) {
                                            return;
                                        }

                                        String pushToken = SharedPreferencesUtils.getPushKey();
                                        String umengToken = SharedPreferencesUtils.getUmengToken();

                                        FileUtil.writeFile(new Date() + "pushKey：" + pushToken + " umengToken:" + umengToken + "\t\n");

                                        // The command service is checked and started only when the
                                        // push service's process is not running; if that process
                                        // runs, neither service is started here.
                                        boolean isRunning = JumpActivityUtil.isProessRunning(HomeTVActivity.this.getApplicationContext(),
                                                "com.dralador.sharetv:service_v1");
                                        if (!isRunning) {
                                            Intent pushServiceIntent = new Intent(HomeTVActivity.this, SharePushService.class);
                                            startService(pushServiceIntent);

                                            boolean isCommandService = JumpActivityUtil.isServiceRunning(HomeTVActivity.this.getApplicationContext(),
                                                    "com.dralador.sharetv.services.ShareCommandService");
                                            if (!isCommandService) {
                                                Intent commandServiceIntent = new Intent(HomeTVActivity.this, ShareCommandService.class);
                                                startService(commandServiceIntent);

                                            }
                                        }


                                        // Only an empty stored token triggers the fallback to the
                                        // push agent's registration id. When that is empty too, a
                                        // crash report is posted and the empty token still goes
                                        // into the binding and the URL.
                                        if ("".equals(umengToken)) {
                                            umengToken = App.getInstance().mPushAgent.getRegistrationId();
                                            if (TextUtils.isEmpty(umengToken)) {
                                                DataLoader.postCarshInfo("WTP-TV", "get umengToken faile", DeviceUtils.getAppVersion(HomeTVActivity.this)
                                                        + "-" + DeviceUtils.getSDKVersion()
                                                        + "-" + DeviceUtils.getManufacturer() + "-" + DeviceUtils.getModel(), "125");
                                            }
                                        }

                                        // The yfy token is the push key with a fixed prefix; e.g.
                                        // push key abc gives yfyabc.
                                        String yfyToken = "yfy" + pushToken;
                                        DataLoader.bindUmInfo(pushToken, umengToken, Build.BRAND, "", yfyToken);
                                        // With base address B, umeng token U and push key P the
                                        // result is
                                        // B?umToken=U&yfyToken=yfyP&channelid=125&pushcode=P.
                                        String url = data.data + "?umToken=" + umengToken + "&yfyToken=" + yfyToken + "&channelid=125"+"&pushcode="+pushToken;

                                        FileUtil.writeFile(new Date() + "获取二维码地址值：" + url + "\t\n");

                                        // The QR size in pixels comes from the x400 and y400
                                        // dimension resources.
                                        int width = getResources().getDimensionPixelOffset(R.dimen.x400);
                                        int height = getResources().getDimensionPixelOffset(R.dimen.y400);
                                        Bitmap bitmap = EncodingUtils.create2DCode(url, width, height);
                                        if (bitmap == null) {
                                            FileUtil.writeFile(new Date() + "二维码绘制失败" + "\t\n");
                                        } else {
                                            FileUtil.writeFile(new Date() + "二维码绘制成功" + "\t\n");
                                        }
                                        // A null bitmap from a failed encode is still set, which
                                        // leaves the image empty.
                                        mShareCode.setImageBitmap(bitmap);
                                    }
                                }, "wx_yfx"
        );

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so getInstance does not hand out a destroyed screen.
        homeTVActivity = null;
        //关闭用户页面访问
        SharedPreferencesUtils.saveSessionId("");
    }

    /**
     * Each page request slices the whole list into pages of five and records the total page count;
     * getPageCountFromBean returns that count and redraws the dots from it.
     */
    public void setRecommendPages(final List<RecommendSimple> recommendSimpleResults) {
        this.mPageRecommendFocusable.setPageDataSource(new PagedFocusGroup.CachedPageDataSource<List<RecommendSimple>>() {
                    // Updated on every getPageImpl call; 0 for a null or empty list.
                    private int mTotalPage = 0;

                    @Override
                    public void getPageImpl(int page, AsyncDataLoadListener<List<RecommendSimple>> listener) {
                        List<RecommendSimple> data = new ArrayList<>();
                        // A null or empty list yields an empty page and a total of 0, so
                        // addButtonLine only clears the dot row.
                        if (recommendSimpleResults != null && recommendSimpleResults.size() > 0) {
                            PagerUtil pagerUtil = PagerUtil.create(recommendSimpleResults, 5);
                            this.mTotalPage = pagerUtil.getTotalPage();
                            data.addAll(pagerUtil.getPagedList(page));
                        } else {
                            this.mTotalPage = 0;
                        }
                        // The listener is called synchronously, before getPageImpl returns.
                        listener.onDataLoaded(data);
                    }

                    @Override
                    public int getPageCountFromBean(List<RecommendSimple> beans) {
                        LogUtil.d("getPageCountFromBean----------page=" + this.mPage);
                        // Uses the inherited current page and the total from the latest
                        // getPageImpl call, so getPageImpl must have run first.
                        addButtonLine(this.mPage, this.mTotalPage);
                        return this.mTotalPage;
                    }
                }
                , 1);
    }

    /**
     * Rebuilds the dot row from scratch, one dot per page numbered from 1, with the dot whose
     * number equals currPage shown pressed. E.g. currPage 2 with totalPage 3 gives normal,
     * pressed, normal; currPage 0 leaves all normal.
     */
    private void addButtonLine(int currPage, int totalPage) {
        mButtonContrView.removeAllViews();
        for (int i = 1; i <= totalPage; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelOffset(R.dimen.x20), this.getResources().getDimensionPixelOffset(R.dimen.y20));
            imageView.setLayoutParams(lp);
            // The margin is set after setLayoutParams but on the same params object, so it still
            // applies when the view is added.
            lp.leftMargin = this.getResources().getDimensionPixelOffset(R.dimen.x20);
            imageView.setImageResource(R.drawable.point_normal);
            if (currPage == i) {
                imageView.setImageResource(R.drawable.point_pressed);
            }
            mButtonContrView.addView(imageView);
        }
    }

    /*
    * 设置控件点击
    * */
    public void setOnClickRecommendInfo(String contentCode) {
        Intent intent = new Intent(this, RecommendDetailActivity.class);
        // The detail screen receives the content code under the contentId extra.
        intent.putExtra("contentId", contentCode);
        this.startActivity(intent);
    }

}
