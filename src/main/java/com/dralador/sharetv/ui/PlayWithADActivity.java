/*
 * Plays one pushed video full-screen on a remote-driven TV screen, optionally preceded by ads.
 * onCreate reads the message from the intent (initPlayer), then initData decides whether ads run.
 * Full-screen ads (image pager, then ad videos on the main player, timed by a countdown) finish
 * through ADPlayOver. Small-window ads play muted on a second player over the running main video.
 * initMediaPlayer then plays the main URL. D-pad keys switch focus panels for seeking and
 * quitting; mHandlerHost delays seeks, hides panels, refreshes progress and watches relation end
 * times. When a video ends, the next related URL is fetched and played, or the screen closes.
 */
package com.dralador.sharetv.ui;

import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dralador.baseplayer.OTVPlayer;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.ui.focus.DelegatedFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.FocusGroup;
import com.dralador.common.ui.focus.Focusable;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.AdvInfo;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.model.RelationUrl;
import com.dralador.sharetv.data.networks.DataLoader;
import com.dralador.sharetv.dlna.dms.IMediaListener;
import com.dralador.sharetv.ui.dialog.OpenBobbyDialog;
import com.dralador.sharetv.utils.AdvUserInfoSugarUtil;
import com.dralador.sharetv.utils.AdvUtil;
import com.dralador.sharetv.utils.AdvancedCountdownTimer;
import com.dralador.sharetv.utils.FileUtil;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.dralador.tracker.Tracker;
import com.dralador.tracker.WMediaPlayer;
import com.dralador.tracker.entity.VideoInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayWithADActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer
        .OnErrorListener, IMediaPlayer.OnCompletionListener, SurfaceHolder.Callback, IMediaPlayer
        .OnBufferingUpdateListener, IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Values for mState. switchPanel acts on NONE, REPLAY, SEEK and QUIT; the COLLECTION, PAUSE
     * and SERIES cases there are empty. PAUSE is assigned by SeekPanel when a centre press pauses
     * playback, and it changes how dispatchKeyEvent and the MEDIA_NONE message behave.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_REPLAY = 1;
    private static final int STATE_SEEK = 2;
    private static final int STATE_QUIT = 3;
    private static final int STATE_SERIES = 4;
    private static final int STATE_COLLECTION = 5;
    private static final int STATE_PAUSE = 6;
    /**
     * One D-pad seek step in milliseconds: each left or right press moves the pending target by 15
     * 000 ms, e.g. from 40 000 to 55 000.
     */
    private static final int STATE_SEEK_MESC = 15 * 1000;
    /**
     * 定时刷新播放进度
     */
    private static final int MEDIA_PLAYER_PROGRESS_UPDATE = 4006;
    /**
     * Handler delays in milliseconds. 1 s is the wait before a pending seek is applied and the gap
     * between progress refreshes; 2 s is the gap between relation end-time checks; 5 s is the wait
     * before panels close after a seek.
     */
    private final static int STATE_DELAYED_TIME_1 = 1000;
    private final static int STATE_DELAYED_TIME_2 = 2000;
    private final static int STATE_DELAYED_TIME_3 = 3000;
    private final static int STATE_DELAYED_TIME_4 = 4000;
    private final static int STATE_DELAYED_TIME_5 = 5000;
    private static final int STATE_DELAYED_TIME_6 = 60 * 1000;
    /**
     * Handler message codes: SEEK_END applies mTempPosition, MEDIA_NONE returns to the no-panel
     * state, MEDIA_VOD_SEEK polls for the relation end time.
     */
    private static final int SEEK_END = 1001;
    private static final int MEDIA_NONE = 1002;
    private static final int MEDIA_VOD_SEEK = 1003;
    /**
     * Static and read through getDynamicId. initData sets it to the video id when an ad run starts
     * for an rtmp source and to an empty string otherwise, so it keeps the last value across
     * screens.
     */
    private static String mDynamicId;
    @BindView(R.id.iv_bobby)
    GifImageView ivBobby;
    /**
     * Plays both the full-screen ads and the main video; initMediaPlayer switches it from ad use
     * to main use with reset and fresh listeners. release sets it to null, which is why most entry
     * points check it first.
     */
    private WMediaPlayer mMediaPlayer = null;
    //点播 或者 直播
    private String mMediaType = "media_vod";
    @BindView(R.id.rl_video_view)
    RelativeLayout mVideoLayout;  //视频专用的布局
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    private SurfaceHolder mHolder;

    /**
     * True from playAD until initMediaPlayer. While it is set, seeks are refused, MEDIA_VOD_SEEK
     * stops, and initData and changPlayVideo only hide the spinner instead of starting playback.
     */
    private boolean isADPlay = false; //是否正在播放广告
    private String mPushId;

    /**
     * Id returned by beginEvent("prepare") for the main video. endEvent closes it when the video
     * changes, when a related video starts and in release.
     */
    private int mEventId = 0; //关于播放的事件
    @BindView(R.id.pb_wait_play)
    ProgressBar mProgressBar;

    /**
     * Blocks playSeek and playSeekTo while true; onPrepared clears it for each new main video.
     */
    private boolean isCompletion = false;

    /**
     * Pending seek target in ms, built up over a burst of presses and applied by SEEK_END, which
     * sets it back to 0. playSeekTo reads 0 as "no seek pending".
     */
    private long mTempPosition = 0; //拖动时数据

    /**
     * True until the first press of a seek burst copies the current position into mTempPosition;
     * SEEK_END sets it back to true.
     */
    private boolean isFirstSeek = true;

    /**
     * Assigned inside the QuitPanel constructor, so it exists only after onCreate builds
     * mQuitPanel.
     */
    private QuitMenu mQuitMenu;
    @BindView(R.id.quit_view)
    View mQuitPanelRoot;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekPanelRoot;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.time_current)
    TextView mCurrentTimeText;
    @BindView(R.id.end_time)
    TextView mSeekEndTimeText;
    @BindView(R.id.seek)
    ImageView mSeekLeftImage;
    @BindView(R.id.large_pause)
    ImageView mSeekCenterImage;

    @BindView(R.id.seek_bar_panel)
    View mSeekBarPanel;
    @BindView(R.id.seek_title)
    TextView mSeekTitle;
    @BindView(R.id.seek_bottom_panel)
    View mSeekBottomPanel;
    @BindView(R.id.bitrate_count)
    TextView mBitrateCountView;
    @BindView(com.dralador.sharetv.R.id.ad_countdowntime)
    TextView mAdCountDownTime;
    @BindView(com.dralador.sharetv.R.id.rlChinnal)
    RelativeLayout mRlChinnalView;
    @BindView(com.dralador.sharetv.R.id.adChinnalName)
    TextView mChinnalNameView;
    @BindView(com.dralador.sharetv.R.id.adimg_viewpager)
    ViewPager mAdImgViewpager;
    @BindView(com.dralador.sharetv.R.id.ad_layout)
    FrameLayout mAdLayout;
    /**
     * Both are the root focus group while shown; PlayPanel.show hides whichever panel was root
     * before.
     */
    private PlayPanel mSeekPanel;
    private PlayPanel mQuitPanel;
    private int mState;
    /**
     * Handshake between the image pager and the first full-screen ad video. -1 means nothing is
     * ready; 1 means the ad is prepared and paused, waiting for the images; 2 means the images are
     * done (or there are none) and the ad should start once prepared; 3 means the ad video is
     * playing. Buffering only pauses or resumes the countdown in state 3.
     */
    private int isPrepared = -1;
    /**
     * Second player, used only for small-window ads. Non-null means a small ad run is active;
     * onPrepared and changPlayVideo check this.
     */
    private OTVPlayer mAdPlayer;
    private SurfaceView mAdSurfaceView;
    /**
     * 0 shows ads full-screen before the video, 1 shows them in a small window over it. Taken from
     * the message; startCountDown forces 0 when AdvUtil.isTodayFirstPlay returns true.
     */
    private int mAdvType;
    /**
     * Ad stream URLs, plus a parallel list of keys for locally stored copies. mADIndex walks both
     * lists in step.
     */
    private List<String> mAdVideos;
    private List<String> mAdVideosMp4;
    /**
     * Countdown for the current ad run. onFinish calls ADPlayOver for full-screen runs and
     * smallAdOver for small-window runs. Both of those cancel it and set it to null, so non-null
     * means an ad run is still counting.
     */
    private AdvancedCountdownTimer mWithADCountDownTimer;
    /**
     * Index of the next ad video. It advances each time an ad is set as a data source and is reset
     * to 0 by initMediaPlayer and changPlayVideo.
     */
    private int mADIndex = 0;
    private SurfaceHolder mAdSurfaceViewHolder;

    private String mVideoUrl; //存放视频地址
    private MessageInfo mMessageInfo; //和数据库有关

    private String mVedioName;
    private String mVedioId;
    /**
     * Zero-based index into the ';'-separated relation list. It starts as the message's
     * relationIndex minus 1, and getRelationUrl moves it to the entry after the one it returns.
     */
    private int mRelationUrlIndex = 0;

    /**
     * Offsets in ms parsed from a relation entry, with -1 meaning none. onPrepared seeks to the
     * start; MEDIA_VOD_SEEK watches for the end and then moves on to the next entry.
     */
    private int mStartTimeRelation = -1;
    private int mEndTimeRelation = -1;
    /**
     * Static, and cleared in release of the current screen, so it must be set again for each new
     * play screen.
     */
    private static IMediaListener mMediaListener;


    /**
     * Returns the screen last created by onCreate, or null once that screen has run release.
     */
    public static PlayWithADActivity getInstance() {
        return mPlayActivity;
    }

    public static String getDynamicId() {
        return mDynamicId;
    }

    /**
     * Static, so it must be set for each new screen; release of the current screen clears it.
     */
    public static void setMediaListener(IMediaListener mediaListener) {
        mMediaListener = mediaListener;
    }

    private static PlayWithADActivity mPlayActivity;
    /** The mascot's repeating timer, ended with the screen. */
    private Subscription mMascotTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the panels are built from them; both panels start hidden and
        // no focus group is root.
        super.onCreate(savedInstanceState);
        setContentView(com.dralador.sharetv.R.layout.activity_play_with_ad);
        ButterKnife.bind(this);
        mPlayActivity = this;
        mQuitPanel = new QuitPanel(mQuitPanelRoot);
        mSeekPanel = new SeekPanel(mSeekPanelRoot);
        mQuitPanel.hide();
        mSeekPanel.hide();

        // The screen size in pixels is cached for onVideoSizeChanged, which sizes the SurfaceView
        // against it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mSurfaceViewWidth = dm.widthPixels;
        mSurfaceViewHeight = dm.heightPixels;
        // initPlayer has to run before initData because it loads mMessageInfo from the intent. The
        // holder callback lets surfaceCreated hand the surface to the player once it exists.
        initPlayer();
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);
        initData(mMessageInfo);

        // Mascot loop. The outer interval fires at once and then every GIF duration plus 15 s;
        // each tick restarts and shows the GIF. An inner interval with the GIF's duration hides it
        // on its first tick and unsubscribes itself. Example: a 3 s GIF shows at 0 s, hides at 3 s
        // and shows again at 18 s. The cast needs the view's drawable to be a GifDrawable.
        GifDrawable gifDrawable = (GifDrawable) ivBobby.getDrawable();
        mMascotTimer = Observable.interval(0, gifDrawable.getDuration() + 1000 * 15, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        gifDrawable.reset();
                        gifDrawable.start();
                        ivBobby.setVisibility(View.VISIBLE);
                        Observable.interval(gifDrawable.getDuration(), TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Long>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        gifDrawable.stop();
                                        ivBobby.setVisibility(View.GONE);
                                        unsubscribe();
                                    }
                                });
                    }
                });
    }


    // 播放器以及tracker的一些配置
    private void initPlayer() {

        // The "play_info" extra must hold a MessageInfo. A vedioType of 0 or 2 means live; any
        // other value means on-demand.
        mMessageInfo = (MessageInfo) getIntent().getSerializableExtra("play_info");
        mMediaType = (mMessageInfo.realmGet$vedioType() == 0 || 2 == mMessageInfo.realmGet$vedioType()) ? "media_live"
                : "media_vod";
        mVideoUrl = mMessageInfo.realmGet$description();

        mPushId = mMessageInfo.realmGet$pushId();
        mVedioId = mMessageInfo.realmGet$vedioId();
        mVedioName = mMessageInfo.realmGet$vedioName();
        // relationIndex arrives one-based and is stored zero-based, e.g. 1 becomes 0.
        mRelationUrlIndex = mMessageInfo.realmGet$relationIndex() - 1;
        Tracker tracker = Tracker.getInstance("900019", this, null);
        VideoInfo videoInfo = new VideoInfo("TestVideo1");
        videoInfo.VideoName = mVedioName;
        videoInfo.VideoTag = "微投屏";
        videoInfo.VideoUrl = mVideoUrl;
        videoInfo.VideoID = mVedioId;
        // The player name given to the tracker depends on the media type; changPlayVideo and
        // playRelationVideo pick it the same way.
        String name = mMediaType.equals("media_vod") ? "vopl" : "lvpl";
        WMediaPlayer.TrackerInfo trackerInfo = new WMediaPlayer.TrackerInfo(tracker, name, videoInfo);
        mMediaPlayer = new WMediaPlayer(this, trackerInfo);
        mMediaPlayer.traceEvent("playVideo", videoInfo.VideoTag, videoInfo.VideoName,
                5);
    }

    /**
     * Chooses between ads and direct playback. Empty ad info plays the video at once. Otherwise,
     * if AdvUserInfoSugarUtil finds the openId (ADPlayOver saves it) and the URL is not rtmp, ads
     * are skipped; an rtmp source always goes on to parse ads. Parsed info that is null or not
     * authorised also plays the video directly.
     */
    private void initData(MessageInfo messageInfo) {
        this.mMessageInfo = messageInfo;
        // During a full-screen ad, a new message only hides the spinner; mVideoUrl was already
        // updated by the caller, so ADPlayOver later starts the new video.
        if (!isADPlay) {
            mProgressBar.setVisibility(View.VISIBLE);
            mAdvType = messageInfo.realmGet$advType();
            // Resets the image and ad handshake for the new run.
            isPrepared = -1;
            if (TextUtils.isEmpty(messageInfo.realmGet$advInfo())) {
                // 没有广告信息则直接播放
                initMediaPlayer();
            } else {
                // 当天当前用户，不是第一次播放且不为直播的情况不播放广告
                if (AdvUserInfoSugarUtil.find(messageInfo.realmGet$openId()) && !messageInfo.realmGet$description()
                        .startsWith("rtmp")) {
                    initMediaPlayer();
                } else {
                    if (messageInfo.realmGet$description().startsWith("rtmp")) {
                        mDynamicId = messageInfo.realmGet$vedioId();
                    } else {
                        mDynamicId = "";
                    }
                    //解析数据
                    AdvInfo advInfo = JSONObject.parseObject(messageInfo.realmGet$advInfo(), AdvInfo.class);
                    if (advInfo != null && advInfo.isAuth()) {
                        // 开始播放广告
                        initAds(advInfo);
                    } else {
                        // 不播放广告，播放视频
                        initMediaPlayer();
                    }
                }
            }
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first parsed ad entry is used; its video lists feed playAD, playNextAd and
     * playSmallAd.
     */
    private void initAds(AdvInfo advInfo) {

        //解析数据 加载广告
        List<AdvInfo.AdvsBean> list = AdvUtil.parseAdvInfo(advInfo.getAdvs());
        if (AdvUtil.isNullList(list)) {
            // 没有广告
            initMediaPlayer();
        } else {

            AdvInfo.AdvsBean bean = list.get(0);
            // 解析广告 然后放进去
            mAdVideos = bean.getAdVideos();
            mAdVideosMp4 = bean.getAdVideosMp4();
            //前置广告
            initAdImgViewPager(bean);
        }
    }

    private void initAdImgViewPager(AdvInfo.AdvsBean bean) {
        // The presence of ad images decides whether the countdown drives the image pager.
        if (!AdvUtil.isNullList(bean.getAdImgs())) {
            //图片不为空
            startCountDown(bean, true);

        } else {
            startCountDown(bean, false);
        }
    }

    /**
     * Converts the ad duration (seconds) into a countdown with 1 s ticks. playSmall captures the
     * mode when the run starts. Full-screen without images plays the ad at once, with isPrepared
     * set to 2. Full-screen with images shows the pager and prepares the ad paused. Small-window
     * mode starts the main video, and onPrepared then launches the small ad and starts the
     * countdown.
     */
    private void startCountDown(final AdvInfo.AdvsBean advsBean, final boolean showImg) {
        // 播放视频开始广告倒计时
        final int adDuration = advsBean.getDuration();
        if (AdvUtil.isTodayFirstPlay()) {
            //当天第一次播放 全屏展示
            mAdvType = 0;
        }
        final int playSmall = mAdvType;
        // Example: a duration of 15 gives a 15 000 ms countdown that ticks each second.
        mWithADCountDownTimer = new AdvancedCountdownTimer(adDuration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //获取时间
                long time = (millisUntilFinished / 1000);
                long castTime = adDuration - time;
                if (playSmall == 0) {
                    //全屏展示

                    mAdCountDownTime.setText(getString(R.string.ad_time, time));
                    // 显示节目名称
                    if (mMessageInfo != null && mMessageInfo.realmGet$vedioName() != null && mMessageInfo
                            .realmGet$vedioName().length() > 0) {
                        String vedioName = mMessageInfo.realmGet$vedioName();
                        if (vedioName != null && vedioName.length() > 0) {
                            // A name such as "news-CH1" splits into ["news", "CH1"] and shows
                            // "CH1"; a name without '-' is shown whole.
                            String[] strings = vedioName.split("-");

                            if (strings != null && strings.length > 1) {
                                // 通道名字
                                vedioName = strings[1];
                            }
                        }
                        mRlChinnalView.setVisibility(View.VISIBLE);
                        mChinnalNameView.setText("当前节目:" + vedioName);
                    } else {
                        mRlChinnalView.setVisibility(View.GONE);
                    }
                    if (showImg) {
                        int imgNums = advsBean.getAdImgs().size();
                        startAdImg(castTime, imgNums);
                    }
                }
            }

            @Override
            public void onFinish() {
                mRlChinnalView.setVisibility(View.GONE);
                // Any mode other than 1 ends through ADPlayOver, which starts the main video.
                if (playSmall == 1) {
                    smallAdOver();
                } else {
                    ADPlayOver();
                }
            }
        };
        if (playSmall == 0) {
            if (!showImg) {
                mProgressBar.setVisibility(View.VISIBLE);
                // 没有图片广告 播放
                mAdImgViewpager.setVisibility(View.GONE);
                // State 2 makes the ad's onPrepared start playback and the countdown straight
                // away, since no images need to finish first.
                isPrepared = 2;
                playAD(showImg);
            } else {
                // 有图片 图片广告放第一个 初始化数据

                AdImgAdapter adapter = new AdImgAdapter(this,
                        advsBean.getAdImgs(), mWithADCountDownTimer);
                mAdImgViewpager.setAdapter(adapter);
                mAdImgViewpager.setVisibility(View.VISIBLE);
                mAdLayout.setVisibility(View.VISIBLE);
                playAD(true);
            }
        } else {
            initMediaPlayer();
        }
    }

    /**
     * Ends a full-screen ad run. The player is reset before initMediaPlayer reuses it. The openId
     * is saved so that initData's lookup skips ads for this user on a non-rtmp source. The
     * countdown is cancelled so its onFinish cannot call this a second time.
     */
    private void ADPlayOver() {
        // 广告播放完毕 播放主视频
        isPrepared = -1;
        mMediaPlayer.reset();
        //播放完成当前用户记录到数据库
        AdvUserInfoSugarUtil.save(mMessageInfo.realmGet$openId());
        if (mWithADCountDownTimer != null) {
            mWithADCountDownTimer.cancel();
            mWithADCountDownTimer = null;
        }
        initMediaPlayer();
    }

    /**
     * Each image shows for 5 s, and at castTime == 5 × count every image has been shown. Example
     * with 3 images: the pager advances at 5 s and 10 s, and the handoff happens at 15 s. If the
     * ad is already prepared (1), it starts now; if it is not yet prepared (-1), the countdown
     * pauses with the spinner showing and state 2 lets onPrepared start it.
     */
    private void startAdImg(long castTime, final int adimgNums) {
        int currentItem = mAdImgViewpager.getCurrentItem();
        Log.e("image", "currentItem=" + currentItem + "adimgNums=" + adimgNums +
                "castTime=" + castTime);
        if (castTime == 5 * adimgNums) {
            // 所有广告图片播放完了
            if (isPrepared == 1 && mMediaPlayer != null) {
                System.out.println("图片广告完了开始播放");
                mMediaPlayer.start();
                // The pager and spinner are hidden half a second after the ad starts.
                mHandlerHost.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdImgViewpager.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }, 500);
                isPrepared = 3;
            } else if (isPrepared == -1 && mWithADCountDownTimer != null) {
                System.out.println("图片广告完了还没有准备好");
                // 开始显示菊花 计时器暂停
                mWithADCountDownTimer.pause();
                mProgressBar.setVisibility(View.VISIBLE);
                isPrepared = 2;
            }
        } else {
            if ((castTime % 5) == 0) {
                mAdImgViewpager.setCurrentItem(currentItem + 1);
            }
        }
    }

    /**
     * Plays the ad at mADIndex on the main player and surface. A stored local copy, looked up by
     * the parallel mp4 key, is preferred over the stream URL, and the index advances in both
     * cases. An index past the end or an empty URL ends the ad run at once.
     */
    private void playAD(final boolean showImg) {
        isADPlay = true;
        mMediaPlayer.setDisplay(mHolder);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // 从当前索引的广告视频开始播
        try {
            if (mADIndex >= mAdVideos.size()) {
                ADPlayOver();
                return;
            } else {
                if (TextUtils.isEmpty(mAdVideos.get(mADIndex))) {
                    ADPlayOver();
                    return;
                }
            }
            String localADPath = null;
            if (mAdVideosMp4 != null && mADIndex < mAdVideosMp4.size()) {
                if (mAdVideosMp4.get(mADIndex) != null) {
                    localADPath = SharedPreferencesUtils.getLocalAD(this, mAdVideosMp4.get(mADIndex));
                }
            }
            if (TextUtils.isEmpty(localADPath)) {
                String videoURL = mAdVideos.get(mADIndex++);
                mMediaPlayer.setDataSource(videoURL);
            } else {
                mMediaPlayer.setDataSource(localADPath);
                mADIndex++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each finished ad resets the player and chains to playNextAd until the list runs out.
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (mMediaPlayer != null) {
                    System.out.println("视频广告播放完");
                    mMediaPlayer.reset();
                    // 播放下一个广告视频
                    playNextAd();
                }
            }
        });
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // 第一个视频广告准备好了
                if (isPrepared == -1) {
                    isPrepared = 1;
                    mMediaPlayer.pause();
                    System.out.println("视频广告准备好");
                } else if (isPrepared == 2) {
                    System.out.println("视频广告播放");
                    mMediaPlayer.start();
                    mHandlerHost.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdImgViewpager.setVisibility(View.GONE);
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 500);
                    isPrepared = 3;
                    // Without images the countdown has not started yet, so it starts here. With
                    // images, startAdImg paused it while waiting for this ad, so it resumes here.
                    if (!showImg) {
                        mWithADCountDownTimer.start();
                        mAdLayout.setVisibility(View.VISIBLE); //展示布局
                    } else {
                        mWithADCountDownTimer.resume();
                    }

                }
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // The countdown follows the ad only in state 3, so time spent buffering is
                        // not counted against the ad's duration.
                        if (isPrepared == 3 && mWithADCountDownTimer != null) {
                            //开始出现广告缓冲
                            mProgressBar.setVisibility(View.VISIBLE);
                            mWithADCountDownTimer.pause();
                        }
                        return true;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (isPrepared == 3 && mWithADCountDownTimer != null) {
                            mProgressBar.setVisibility(View.GONE);
                            //开始计时
                            mWithADCountDownTimer.resume();

                        }
                        return true;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (isPrepared == 3 && mWithADCountDownTimer != null) {
                            //开始计时
                            mProgressBar.setVisibility(View.GONE);
                            mWithADCountDownTimer.resume();
                        }
                        return true;
                }
                return false;
            }
        });
        mMediaPlayer.prepareAsync();
    }

    /**
     * Same source choice as playAD. Once the list is used up, the countdown is cancelled and
     * ADPlayOver starts the main video, even if seconds remain on the countdown.
     */
    private void playNextAd() {
        if (mAdVideos != null && mADIndex >= mAdVideos.size()) {
            if (mWithADCountDownTimer != null) {
                mWithADCountDownTimer.cancel();//广告播完，取消倒计时
            }
            ADPlayOver();
            return;
        }
        mMediaPlayer.setDisplay(mHolder);
        try {
            if (mADIndex >= mAdVideos.size()) {
                ADPlayOver();
                return;
            } else {
                if (TextUtils.isEmpty(mAdVideos.get(mADIndex))) {
                    ADPlayOver();
                    return;
                }
            }
            String localADPath = null;
            if (mAdVideosMp4 != null && mADIndex < mAdVideosMp4.size()) {
                if (mAdVideosMp4.get(mADIndex) != null) {
                    localADPath = SharedPreferencesUtils.getLocalAD(this, mAdVideosMp4.get(mADIndex));
                }
            }
            if (TextUtils.isEmpty(localADPath)) {
                String videoURL = mAdVideos.get(mADIndex++);
                mMediaPlayer.setDataSource(videoURL);
            } else {
                mMediaPlayer.setDataSource(localADPath);
                mADIndex++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        mMediaPlayer.prepareAsync();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mMediaPlayer.start();
            }
        });
        // Errors during later ads go to the screen's onError, which reports them and closes the
        // screen unless what is -38.
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                mMediaPlayer.reset();
                //继续调用方法 播放下一个广告
                playNextAd();
            }
        });
    }

    /**
     * Switches the shared player to the main video. stop and reset clear the ad source; the
     * listeners are set again because playAD and playNextAd replaced them. Resetting mADIndex,
     * mTempPosition and isADPlay ends ad mode, and a "prepare" tracking event opens until the
     * related video changes or release runs.
     */
    private void initMediaPlayer() {
        mAdImgViewpager.setVisibility(View.GONE);
        mAdLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        //主视频播放不展示通道名字
        mRlChinnalView.setVisibility(View.GONE);
        mADIndex = 0; //设置主播放 就是正常播放
        mTempPosition = 0L;
        isADPlay = false; //设置主播放默认广告播放完毕
        try {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mVideoUrl);
            mMediaPlayer.setDisplay(mHolder);

            mMediaPlayer.setOnPreparedListener(this);
            mEventId = mMediaPlayer.beginEvent("prepare");

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);

            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);

            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Main-video info listener: it only shows the spinner while buffering and hides it when
     * buffering ends or rendering starts.
     */
    final IMediaPlayer.OnInfoListener onInfoToPlayStateListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LogUtil.d("PlayActivity------buffering-start");
                    mProgressBar.setVisibility(View.VISIBLE);
                    return true;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LogUtil.d("PlayActivity------buffering-end");
                    mProgressBar.setVisibility(View.GONE);
                    return true;
            }
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogUtil.d("PlayActivity------rendering");
                    mProgressBar.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    };

    /**
     * Swaps in a new message while the screen is open; an empty URL closes the screen instead.
     * Relation offsets and the end-time poll are cleared, and a running small ad ends. The tracker
     * is reset only when no full-screen ad is playing, and initData then decides about ads for the
     * new message.
     */
    public void changPlayVideo(MessageInfo messageInfo) {
        if (messageInfo.realmGet$description() == null || "".equals(messageInfo.realmGet$description())) {
            mProgressBar.setVisibility(View.GONE);
            finish();
            return;
        }
        mMediaType = (messageInfo.realmGet$vedioType() == 0 || 2 == messageInfo.realmGet$vedioType()) ?
                "media_live" : "media_vod";

        VideoInfo videoInfo = new VideoInfo(messageInfo.realmGet$pushId());
        videoInfo.VideoName = messageInfo.realmGet$vedioName();
        videoInfo.VideoTag = "微投屏";
        videoInfo.VideoUrl = messageInfo.realmGet$description();
        videoInfo.VideoID = messageInfo.realmGet$pushId();
        mTempPosition = 0;
        mADIndex = 0;
        mStartTimeRelation = -1;
        mEndTimeRelation = -1;
        mHandlerHost.removeMessages(MEDIA_VOD_SEEK);
        // A small-window ad still running ends; the new video brings its own ads.
        if (mAdPlayer != null) {
            smallAdOver();
        }
        mRelationUrlIndex = messageInfo.realmGet$relationIndex() - 1;
        mVideoUrl = messageInfo.realmGet$description();
        if (!isADPlay) {
            mMediaPlayer.endEvent(mEventId);
            String name = mMediaType.equals("media_vod") ? "vopl" : "lvpl";
            mMediaPlayer.resetVideoTracker(this, name, videoInfo);
        }
        initData(messageInfo);
    }

    /**
     * Going to the background always releases both players and closes the screen; nothing resumes
     * later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("playVideo");
        release();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("playVideo");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled; every other action, such as key-up, is consumed by the
        // final return true.
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.d("dispatchKeyEvent-----------------event=" + keyCode + "--- right----state" + mState);
            if (mMediaPlayer == null) {
                return true;
            }
            // With no panel: down opens the mascot dialog, up is swallowed, and left or right open
            // seeking (switchPanel refuses them for live or ads). Centre pauses only while
            // playing, and back opens the quit panel.
            if (mState == STATE_NONE) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        new OpenBobbyDialog(PlayWithADActivity.this).show();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (mMediaPlayer == null) {
                            return true;
                        }
                        switchPanel(STATE_SEEK, Dir.W);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (mMediaPlayer == null) {
                            return true;
                        }
                        switchPanel(STATE_SEEK, Dir.E);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        if (mMediaPlayer != null) {
                            if (mMediaPlayer.isPlaying()) {
                                switchPanel(STATE_SEEK, Dir.S);
                                return true;
                            }
                            return true;
                        }
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        switchPanel(STATE_QUIT, null);
                        return true;
                }
                return super.dispatchKeyEvent(event);
            } else {
                // With a panel up: back always returns to normal playback, left or right seek only
                // from the paused state, centre pauses while seeking, and centre resumes from the
                // paused state before passing the key on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    switchPanel(STATE_NONE, null);
                    return true;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (mState == STATE_PAUSE) {
                            switchPanel(STATE_SEEK, Dir.W);
                            return true;
                        }
                        return super.dispatchKeyEvent(event);
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (mState == STATE_PAUSE) {
                            LogUtil.d("dispatchKeyEvent-----------------event=" + keyCode + "--- right----state" +
                                    mState);
                            switchPanel(STATE_SEEK, Dir.E);
                            return true;
                        }
                        return super.dispatchKeyEvent(event);
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        LogUtil.d("dispatchKeyEvent------enter----state=" + mState);
                        if (mState == STATE_SEEK) {
                            switchPanel(STATE_SEEK, Dir.S);
                            return true;
                        }
                        if (mState == STATE_PAUSE) {
                            switchPanel(STATE_NONE, null);
                        }
                        return super.dispatchKeyEvent(event);
                }
                return super.dispatchKeyEvent(event);
            }
        }
        return true;
    }


    /**
     * 列表退出焦点对象
     */
    class QuitMenu extends DelegatedFocusGroup {
        /**
         * Three buttons sharing one layout. A focus click on any of them finishes the screen.
         */
        TextView mQuitBtQuit;
        TextView mQuitBtExit;
        TextView mQuitBtExitPlay;

        public QuitMenu(View view) {
            mQuitBtQuit = (TextView) view.findViewById(R.id.quit);
            mQuitBtExit = (TextView) view.findViewById(R.id.exit);
            mQuitBtExitPlay = (TextView) view.findViewById(R.id.exit_play);
        }

        /**
         * Shows only the exit-play button and makes it the single focus cell, so it is the only
         * reachable button; a touch click on it also finishes the screen.
         */
        public void setHasNext(boolean isDirectPlay) {
            mQuitBtExitPlay.setVisibility(View.VISIBLE);
            mQuitBtQuit.setVisibility(View.GONE);
            mQuitBtExit.setVisibility(View.GONE);

            setGroup(new View[][]{{mQuitBtExitPlay}});
            mQuitBtExitPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        @Override
        protected void onChildFocusEnter(View child, Dir dir) {
            super.onChildFocusEnter(child, dir);
            // Focus is shown by swapping the button background between the focused and normal
            // drawables.
            child.setBackgroundResource(R.drawable.btn_round_rect_blue_focused);
        }

        @Override
        protected void onChildFocusLost(View child, Dir dir) {
            super.onChildFocusLost(child, dir);
            child.setBackgroundResource(R.drawable.btn_round_rect_blue_normal);
        }

        @Override
        protected void onChildFocusClicked(View child) {
            super.onChildFocusClicked(child);
            if (child == mQuitBtExit || child == mQuitBtQuit || child == mQuitBtExitPlay) {
                PlayWithADActivity.this.finish();
            }
        }
    }

    /**
     * A focus group tied to a root view. show makes it the root focus group and hides the previous
     * root panel; the cast holds because only PlayPanels or null are set as root here.
     */
    private class PlayPanel extends FocusGroup {
        public View rootView;
        public boolean shown = false;

        public PlayPanel(View rootView) {
            this.rootView = rootView;
        }

        public void hide() {
            shown = false;
            rootView.setVisibility(View.GONE);
        }

        public void show() {
            shown = false;
            rootView.setVisibility(View.VISIBLE);
            if (getRootFocusGroup() != this) {
                if (getRootFocusGroup() != null) {
                    ((PlayPanel) getRootFocusGroup()).hide();
                }
                setRootFocusGroup(this);
            }
        }

        @Override
        protected boolean onBorderReached(Dir dir) {
            return false;
        }
    }

    private class QuitPanel extends PlayPanel {
        public QuitPanel(View view) {
            super(view);
            // Creates the menu that switchPanel(STATE_QUIT) uses through mQuitMenu; the menu is
            // the panel's only focus cell.
            mQuitMenu = new QuitMenu(view);
            setGroup(new Focusable[][]{{mQuitMenu}});
        }
    }


    private class SeekPanel extends PlayPanel {
        public SeekPanel(View view) {
            super(view);
        }

        /**
         * Directions map to actions: east or west seeks 15 s forward or back, while south or any
         * other direction pauses and refreshes the bar. The icons follow the direction in every
         * case.
         */
        @Override
        public boolean onFocusChange(Dir dir) {
            if (dir == Dir.E || dir == Dir.W) {
                playSeek(dir == Dir.E);
            } else if (dir == Dir.S) {
                mState = STATE_PAUSE;
                playPause();
                refreshSeekBar();
            } else {
                mState = STATE_PAUSE;
                playPause();
                refreshSeekBar();
            }
            changeSeekImage(dir);
            return true;
        }

        @Override
        public void onFocusEnter(Dir dir) {
            super.onFocusEnter(dir);
        }

        /**
         * 改变播放图片状态
         */
        public void changeSeekImage(Dir dir) {
            // East shows the fast-forward icon, west the rewind icon, and south the play icon;
            // other directions leave the icons unchanged.
            switch (dir) {
                case E:
                    mSeekLeftImage.setImageResource(R.drawable.btn_play_ff);
                    mSeekCenterImage.setImageResource(R.drawable.btn_play_ff);
                    break;
                case W:
                    mSeekLeftImage.setImageResource(R.drawable.btn_play_fw);
                    mSeekCenterImage.setImageResource(R.drawable.btn_play_fw);
                    break;
                case S:
                    mSeekLeftImage.setImageResource(R.drawable.btn_play);
                    mSeekCenterImage.setImageResource(R.drawable.btn_play);
                    break;
            }
        }

        @Override
        public void onFocusClicked() {
            super.onFocusClicked();
            // A click pauses if the video is playing; otherwise it closes the panels, which
            // resumes playback.
            if (mMediaPlayer.isPlaying()) {
                playPause();
            } else {
                switchPanel(STATE_NONE, null);
            }
        }
    }

    /**
     * Central panel state switch; it hides the spinner first in every case. NONE hides the root
     * panel, resumes playback, clears the root and hides the seek views. SEEK shows the seek panel
     * and forwards the direction to it. QUIT shows the quit menu and pauses on-demand video.
     * Example: right on an on-demand video sets SEEK, shows the bar and calls playSeek(true).
     */
    private void switchPanel(int state, Dir dir) {
        PlayPanel panel = (PlayPanel) getRootFocusGroup();
        mProgressBar.setVisibility(View.GONE);
        switch (state) {
            case STATE_NONE:
                mState = state;
                if (panel != null) {
                    panel.hide();
                }
                playStart();
                setRootFocusGroup(null);
                clearViewHide();
                break;
            case STATE_REPLAY:
                mState = state;
                getRootFocusGroup().onFocusChange(Dir.E);
                break;
            case STATE_SEEK:
                // Only south, the pause request, passes during live playback or ads; seeking
                // directions are refused there.
                if (dir != Dir.S) {
                    if (mMediaType.equals("media_live") || isADPlay) {
                        return;
                    }
                }
                mState = state;
                mSeekPanel.show();
                mSeekCenterImage.setVisibility(View.VISIBLE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                if (dir != null) {
                    if (dir == Dir.E || dir == Dir.W) {
                        mSeekBarPanel.setVisibility(View.VISIBLE);

                    } else if (dir == Dir.S) {
                        mSeekBarPanel.setVisibility(View.VISIBLE);
                    }
                    mSeekPanel.onFocusChange(dir);
                }
                break;
            case STATE_QUIT:
                mState = state;
                mQuitMenu.setHasNext(false);
                mQuitPanel.show();
                mQuitPanel.onFocusChange(Dir.E);
                mSeekTitle.setVisibility(View.INVISIBLE);
                if ("media_live".equals(mMediaType)) {
                    return;
                }
                playPause();
                break;
            case STATE_COLLECTION:
                break;
            case STATE_PAUSE:
                break;
            case STATE_SERIES:
                break;
        }
    }

    /**
     * Hides every part of the seek UI, including its root view.
     */
    private void clearViewHide() {
        mSeekTitle.setVisibility(View.GONE);
        mSeekPanelRoot.setVisibility(View.GONE);
        mSeekBottomPanel.setVisibility(View.GONE);
        mSeekBarPanel.setVisibility(View.GONE);
        mSeekCenterImage.setVisibility(View.GONE);
    }

    /**
     * 快进快退功能
     */
    private void playSeek(boolean forward) {
        // Builds a pending target instead of seeking on each press. The first press reads the
        // current position, each press adds or subtracts 15 s, and the result is clamped to [0,
        // duration]. SEEK_END applies it 1 s after the last press. Example: at 100 000 ms, three
        // right presses give 145 000, applied 1 s after the third press. Progress refreshes stop
        // meanwhile so they do not overwrite the preview.
        if (mMediaPlayer == null) {
            return;
        }

        if (isCompletion) {
            return;
        }
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }

        if (isFirstSeek) {
            isFirstSeek = false;
            mTempPosition = mMediaPlayer.getCurrentPosition();
        }
        if (forward) {
            mTempPosition += STATE_SEEK_MESC;
        } else {
            mTempPosition -= STATE_SEEK_MESC;
        }
        if (mTempPosition >= mMediaPlayer.getDuration()) {
            mTempPosition = mMediaPlayer.getDuration();
        } else if (mTempPosition < 0) {
            mTempPosition = 0;
        }
        mHandlerHost.removeMessages(MEDIA_NONE);

        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.removeMessages(MEDIA_PLAYER_PROGRESS_UPDATE);
        mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1); //1s
        refreshSeekBarTemp();
    }

    /**
     * 跳过了快进 直接设置position
     */
    public void seekTo(boolean forward) {

        // switchPanel triggers playSeek; the 1 s SEEK_END is then scheduled again, so the seek
        // lands 1 s after this call.
        if (mMediaType.equals("media_live") || isADPlay) {
            return;
        } else {
            if (forward) {
                switchPanel(STATE_SEEK, Dir.E);
            } else {
                switchPanel(STATE_SEEK, Dir.W);
            }
        }
        mHandlerHost.removeMessages(MEDIA_NONE);

        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.removeMessages(MEDIA_PLAYER_PROGRESS_UPDATE);
        mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1); //1s

    }

    /**
     * Absolute seek request from outside the screen. The first request of a burst takes msec and
     * sets the icon by comparing it with the current position. Later requests only move the target
     * further in the same direction. Example: current position 60 000, pending 30 000; a request
     * for 40 000 keeps 30 000, while 20 000 replaces it. The target is applied 1 s after the last
     * request.
     */
    public void playSeekTo(int msec) {
        if (mMediaPlayer == null) {
            return;
        }
        if (isCompletion) {
            return;
        }
        mState = STATE_SEEK;
        mSeekPanel.show();
        mSeekCenterImage.setVisibility(View.VISIBLE);
        mSeekBottomPanel.setVisibility(View.VISIBLE);
        mSeekBarPanel.setVisibility(View.VISIBLE);

        int currentPosition = (int) mMediaPlayer.getCurrentPosition();
        if (mTempPosition == 0) {
            if (msec < currentPosition) {
                ((SeekPanel) mSeekPanel).changeSeekImage(Dir.W);
            } else {
                ((SeekPanel) mSeekPanel).changeSeekImage(Dir.E);
            }

            mTempPosition = msec;

        } else {
            if (msec < currentPosition) {
                if (mTempPosition > msec) {
                    mTempPosition = msec;
                }
            } else {
                if (mTempPosition < msec) {
                    mTempPosition = msec;
                }
            }
        }
        mHandlerHost.removeMessages(MEDIA_NONE);
        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.removeMessages(MEDIA_PLAYER_PROGRESS_UPDATE);
        mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1); //1s

        refreshSeekBarTemp();
    }

    /**
     * Created on the main thread, so every message runs there alongside the UI and player
     * callbacks. release removes all four message codes.
     */
    private Handler mHandlerHost = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Applies the seek and ends the burst. The panels close 5 s later, and progress
                // refresh restarts after 1 s.
                case SEEK_END:
                    if (mMediaPlayer != null) {
                        mMediaPlayer.seekTo((int) mTempPosition);
                        refreshSeekBar();
                    }
                    isFirstSeek = true;
                    mTempPosition = 0;
                    mHandlerHost.removeMessages(MEDIA_NONE);
                    mHandlerHost.sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_5);
                    mHandlerHost.removeMessages(MEDIA_PLAYER_PROGRESS_UPDATE);
                    mHandlerHost.sendEmptyMessageDelayed(MEDIA_PLAYER_PROGRESS_UPDATE, STATE_DELAYED_TIME_1);
                    break;
                case MEDIA_NONE:
                    // A pause made meanwhile stays.
                    if (mState != STATE_PAUSE) {
                        switchPanel(STATE_NONE, null);
                    }
                    break;
                case MEDIA_PLAYER_PROGRESS_UPDATE:
                    // Reschedules itself every second only while on-demand video is playing. A
                    // pause or live playback stops the loop; SEEK_END or onPrepared restart it.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying() && !mMediaType.equals("media_live")) {
                        refreshSeekBar();
                        sendEmptyMessageDelayed(MEDIA_PLAYER_PROGRESS_UPDATE, STATE_DELAYED_TIME_1);
                    }
                    break;
                case MEDIA_VOD_SEEK:
                    // Polling stops during live playback or ads, or when the entry has no start
                    // offset.
                    if (mMediaType.equals("media_live") || isADPlay || mStartTimeRelation < 0) {
                        removeMessages(MEDIA_VOD_SEEK);
                        return;
                    }
                    LogUtil.d("seek-----------mStartTimeRelation=" + mMediaPlayer.getCurrentPosition());
                    LogUtil.d("seek-----------mEndTimeRelation=" + mEndTimeRelation);
                    // End offsets that are non-positive, not below the duration, or not after the
                    // start stop the poll. Example: start 10 000, end 60 000 and duration 300 000
                    // poll every 2 s until the position reaches 60 000, then move to the next
                    // related video.
                    if (mEndTimeRelation <= 0 ||
                            mEndTimeRelation >= mMediaPlayer.getDuration()
                            || (mEndTimeRelation != -1 && mStartTimeRelation >= mEndTimeRelation)) {
                        removeMessages(MEDIA_VOD_SEEK);
                        return;
                    }
                    // The next check is queued before the position test; removeMessages cancels it
                    // once the end has been reached.
                    mHandlerHost.sendEmptyMessageDelayed(MEDIA_VOD_SEEK, STATE_DELAYED_TIME_2);
                    if (mEndTimeRelation <= mMediaPlayer.getCurrentPosition()) {
                        removeMessages(MEDIA_VOD_SEEK);
                        relationNextPlayer();
                    }
                    break;
            }

        }
    };

    /**
     * Screen size in pixels, cached in onCreate.
     */
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;


    /**
     * Portrait video fills the screen height with bars at
     * the sides. For example, 720x1280 on a 1920x1080 screen gives a width of 720 × 1080 / 1280 =
     * 607.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {

        LogUtil.e("width=" + width + " height=" + height + " sarNum=" + sarNum + " sarDen=" + sarDen);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMediaSurfaceView.getLayoutParams();
        float ratio = (float) width / (float) height;
        if (width > height) {//宽大于高的
            // Landscape fills the width and scales the height, e.g. 1280×720 on a 1920-wide screen
            // gives a ratio of about 1.78 and a height of 1080.
            params.width = mSurfaceViewWidth;
            params.height = (int) ((float) mSurfaceViewWidth / ratio);
        } else if (height > width) {//高大于宽的
            //调整surfaceView的宽度大小，使其与电视屏幕高度一致，左右有黑边
            params.height = mSurfaceViewHeight;
            params.width = (iMediaPlayer.getVideoWidth()) * mSurfaceViewHeight / (iMediaPlayer.getVideoHeight());

        } else {//宽等于高，全屏填充
            // Square video is stretched to the full screen in both directions.
            params.height = mSurfaceViewHeight;
            params.width = mSurfaceViewWidth;
        }
        mMediaSurfaceView.setLayoutParams(params);

    }

    /**
     * Reads the real position and duration, uses the duration in ms as the bar maximum, and
     * forwards both values to mMediaListener when one is set.
     */
    private void refreshSeekBar() {
        if (mMediaPlayer != null) {
            int currentPosition = (int) mMediaPlayer.getCurrentPosition();
            int duration = (int) mMediaPlayer.getDuration();
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(currentPosition);
            mCurrentTimeText.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
            mSeekEndTimeText.setText(getPlayTime(mMediaPlayer.getDuration()));

            if (mMediaListener != null) {
                mMediaListener.positionChanged(currentPosition);
                mMediaListener.durationChanged(duration);
            }
        }
    }

    /**
     * Shows the pending seek target instead of the real position, so the bar previews a seek
     * before SEEK_END applies it.
     */
    private void refreshSeekBarTemp() {
        mSeekBar.setProgress((int) mTempPosition);
        mSeekBar.setMax((int) mMediaPlayer.getDuration());
        mCurrentTimeText.setText(getPlayTime(mTempPosition));
        mSeekEndTimeText.setText(getPlayTime(mMediaPlayer.getDuration()));
    }

    /**
     * Formats milliseconds as HH:mm:ss by reading them as a GMT time of day, e.g. 3 725 000 ms
     * gives 01:02:05.
     */
    private String getPlayTime(long position) {
        Date date = new Date(position);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Reattaches the surface whenever it is created, because initMediaPlayer or playAD may set
        // the display before the surface exists.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    //播放事件
    public void mediaPlayControl() {
        // Toggles between playing and paused: from no panel it pauses through the seek panel, and
        // from the paused state it resumes. Other states are ignored.
        if (mMediaPlayer == null) {
            return;
        }
        if (mState == STATE_NONE) {
            switchPanel(STATE_SEEK, Dir.S);
        } else if (mState == STATE_PAUSE) {
            switchPanel(STATE_NONE, null);
        }
    }

    public void startDlnaMedia() {
        if (mMediaPlayer == null) {
            return;
        }
        // External start, pause and stop calls tell the listener first and then drive the same
        // panel states as the remote keys.
        if (mMediaListener != null) {
            mMediaListener.start();
        }
        switchPanel(STATE_NONE, null);
    }

    public void pauseDlnaMedia() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaListener != null) {
            mMediaListener.pause();
        }
        switchPanel(STATE_SEEK, Dir.S);
    }

    public void stopDlnaMedia() {
        if (mMediaListener != null) {
            mMediaListener.stop();
        }
        finish();
    }

    public void playPause() {
        // Notifies the listener only when a pause actually happens; playStart sends no
        // notification.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (mMediaListener != null) {
                mMediaListener.pause();
            }
        }
    }

    public void playStart() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Registered only for the main video. When it ends, the next related video plays or the
        // screen closes, and the listener hears end of media.
        if (mMediaPlayer != null) {
            relationNextPlayer();
        }
        if (mMediaListener != null) {
            mMediaListener.endOfMedia();
        }
    }

    private void relationNextPlayer() {
        LogUtil.d("---------relationNextPlayer=开始播放下一集");
        // Messages without related URLs end with a toast and close; otherwise the related list is
        // loaded by vedioKey.
        if (!mMessageInfo.realmGet$isContainRelationUrl()) {
            Toast.makeText(PlayWithADActivity.this, "视频播放完成", Toast.LENGTH_LONG).show();
            finish();
        } else {
            getRelationVideoUrl(mMessageInfo.realmGet$vedioKey());
        }

    }

    private void getRelationVideoUrl(String vedioKey) {
        LogUtil.d("----getRelationVideoUrl开始获取RelationUrl数据");
        // Loads the list asynchronously and picks the entry at mRelationUrlIndex. A missing list
        // or a missing or empty entry ends with a toast and closes the screen.
        DataLoader.getRelationVideoUrl(vedioKey, new AsyncDataLoadListener<RelationUrl>() {
            @Override
            public void onDataLoaded(RelationUrl data) {
                if (data == null || data.equals("") || data.data.urls == null || data.data.urls.equals("")) {
                    LogUtil.d("----getRelationVideoUrl数据获取失败");
                    Toast.makeText(PlayWithADActivity.this, "视频播放完成", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    String relationUrl = getRelationUrl(mRelationUrlIndex, data.data.urls);
                    if (relationUrl != null && !"".equals(relationUrl)) {
                        playRelationVideo(relationUrl);
                    } else {
                        Toast.makeText(PlayWithADActivity.this, "视频播放完成", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Every error is reported with device, token, push key and URL details. For -38 the report
        // is sent and true is returned without closing. Any other code shows a toast and closes
        // the screen. It also handles errors from later full-screen ads and later small ads.
        mProgressBar.setVisibility(View.GONE);
        String token = SharedPreferencesUtils.getUmengToken();
        String pushKey = SharedPreferencesUtils.getPushKey();
        String model = Build.MODEL;
        String logInfo = "what == " + what + "\r\n" +
                " extra == " + extra + "\r\n" +
                " sdk == " + Build.VERSION.SDK + "\r\n" +
                " release == " + Build.VERSION.RELEASE + "\r\n" +
                " model == " + model + "\r\n" +
                " umengToken == " + token + "\r\n" +
                " pushKey == " + pushKey + "\r\n" +
                " playURL == " + mMessageInfo.realmGet$description();
        DataLoader.postCarshInfo("WTP-TV Play error", "视频播放失败 playURL: " + mMessageInfo.realmGet$description() + ", vedioName: " +
                mMessageInfo.realmGet$vedioName() + ", VideoID: " + mMessageInfo.realmGet$vedioId(), logInfo, "125");
        if (what == -38) {
            return true;
        }
        LogUtil.d("onError---------what=" + what + " extra=" + extra);
        Toast.makeText(mPlayActivity, "播放失败，换个频道试试", Toast.LENGTH_SHORT).show();
        finish();
        return true;
    }

    /**
     * Error listener for the first small-window ad. It reports the error and writes it to a file,
     * but never closes the screen; -38 returns before anything is reported.
     */
    IMediaPlayer.OnErrorListener adErrolistner = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

            if (what == -38) {
                return true;
            }
            LogUtil.d("onError---------what=" + what + " extra=" + extra);

            String token = SharedPreferencesUtils.getUmengToken();
            String pushKey = SharedPreferencesUtils.getPushKey();
            String model = Build.MODEL;
            String logInfo = "what == " + what + "\r\n" +
                    " extra == " + extra + "\r\n" +
                    " sdk == " + Build.VERSION.SDK + "\r\n" +
                    " release == " + Build.VERSION.RELEASE + "\r\n" +
                    " model == " + model + "\r\n" +
                    " umengToken == " + token + "\r\n" +
                    " pushKey == " + pushKey + "\r\n" +
                    " playURL == " + mMessageInfo.realmGet$description();

            DataLoader.postCarshInfo("WTP-TV AD Play error", "广告播放失败 playURL: \r\n " + mMessageInfo.realmGet$description() +
                    logInfo, logInfo, "125");
            FileUtil.writeFile("播放器错误信息:  " + "\r\n" + logInfo + "\r\n");
            return true;
        }
    };

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Starts the main video as soon as it is prepared.
        mMediaPlayer.start();
        isCompletion = false;
        mSeekEndTimeText.setText(getPlayTime(mMediaPlayer.getDuration()));
        mProgressBar.setVisibility(View.GONE);
        // mWithADCountDownTimer is only non-null here if startCountDown ran in small-window mode
        // and the ads have not ended yet; a small ad already playing (a related video) goes on.
        if (mAdvType == 1 && mWithADCountDownTimer !=null && mAdPlayer == null) {
            // 小窗口播放广告
            playSmallAd();
            if (mWithADCountDownTimer != null) {
                mWithADCountDownTimer.start(); //开始倒计时
            }
        }
        // 设置关联的数据
        if (mStartTimeRelation > 0 && mStartTimeRelation < mMediaPlayer.getDuration()) {
            mMediaPlayer.seekTo(mStartTimeRelation);
        }
        if (mEndTimeRelation > 0 && mEndTimeRelation < mMediaPlayer.getDuration()) {
            mHandlerHost.sendEmptyMessage(MEDIA_VOD_SEEK);
        } else {
            mHandlerHost.removeMessages(MEDIA_VOD_SEEK);
        }

        // A zero duration is treated as live, which turns off seeking and progress refresh from
        // here on.
        if ((int) mMediaPlayer.getDuration() == 0) {
            mMediaType = "media_live";
        }
        mHandlerHost.removeMessages(MEDIA_PLAYER_PROGRESS_UPDATE);
        mHandlerHost.sendEmptyMessageDelayed(MEDIA_PLAYER_PROGRESS_UPDATE, 500);
        LogUtil.d("onPrepared----------mediaListener" + mMediaListener);
        if (mMediaListener != null) {
            mMediaListener.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Calling release again here does no harm because it checks each player and the countdown
        // for null; the mascot timer is stopped only here.
        super.onDestroy();
        release();
        mMascotTimer.unsubscribe();
    }

    private void release() {
        // Pending messages are removed first, so no handler callback can touch the players after
        // they are released.
        mHandlerHost.removeMessages(MEDIA_NONE);
        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.removeMessages(MEDIA_VOD_SEEK);
        mHandlerHost.removeMessages(MEDIA_PLAYER_PROGRESS_UPDATE);
        if (mMediaPlayer != null) {
            mMediaPlayer.endEvent(mEventId);
            mMediaPlayer.reset();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mAdPlayer != null) {
            mAdPlayer.reset();
            mAdPlayer.stop();
            mAdPlayer.release();
            mAdPlayer = null;
        }
        // After this, getInstance returns null, unless a newer screen has already taken over;
        // the listener set for that screen stays too.
        if (mPlayActivity == this) {
            mPlayActivity = null;
            mMediaListener = null;
        }
        if (mWithADCountDownTimer != null) {
            mWithADCountDownTimer.cancel();
            mWithADCountDownTimer = null;
        }
    }

    private void playSmallAd() {
        // Creates a 480×270 SurfaceView at the bottom right of the video layout, with final
        // margins of 50 px, drawn on top of the main video. It plays on its own muted player,
        // which starts as soon as it is prepared. A missing first URL ends the small ad run at
        // once.
        mAdSurfaceView = new SurfaceView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); //运行时设置SurfaceView的宽高
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(20, 20, 20, 20);
        params.height = 270;
        params.width = 480;
        params.setMargins(50, 50, 50, 50);
        mAdSurfaceView.setLayoutParams(params);
        mVideoLayout.addView(mAdSurfaceView);
        mAdSurfaceViewHolder = mAdSurfaceView.getHolder();
        mAdSurfaceView.setZOrderOnTop(true);
        mAdSurfaceViewHolder.addCallback(new ADSurfaceCallback());

        mAdPlayer = new OTVPlayer(this);
        mAdPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // 视频广告准备好了
                iMediaPlayer.start();
            }
        });

        try {
            if (mAdVideos == null || mADIndex >= mAdVideos.size() || mAdVideos.get(mADIndex) == null) {
                smallAdOver();
                return;
            } else {
                mAdPlayer.setDataSource(mAdVideos.get(mADIndex++));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mAdPlayer.setScreenOnWhilePlaying(true);
        mAdPlayer.setDisplay(mAdSurfaceViewHolder);
        mAdPlayer.setOnErrorListener(adErrolistner);
        mAdPlayer.setVolume(0.0f, 0.0f);
        mAdPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (mAdPlayer != null) {
                    mAdPlayer.reset();
                    //继续调用方法 播放下一个广告
                    playNextSmallAd();

                }
            }
        });
        mAdPlayer.prepareAsync();
    }

    private void playNextSmallAd() {
        // Once the list is used up, the countdown is cancelled and the small window removed. An
        // empty URL ends the run too; the index has already advanced past it.
        if (mAdVideos != null && mADIndex >= mAdVideos.size()) {
            if (mWithADCountDownTimer != null) {
                mWithADCountDownTimer.cancel();//广告播完，取消倒计时
            }
            smallAdOver();
            return;
        }
        mAdPlayer.setDisplay(mAdSurfaceViewHolder);
        try {
            String videoURL = mAdVideos.get(mADIndex++);
            if (TextUtils.isEmpty(videoURL)) {
                smallAdOver();
                return;
            } else {
                mAdPlayer.setDataSource(videoURL);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        mAdPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mAdPlayer.start();
            }
        });
        mAdPlayer.setOnErrorListener(this);
        mAdPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (mAdPlayer != null) {
                    mAdPlayer.reset();
                    //继续调用方法 播放下一个广告
                    playNextSmallAd();
                }
            }
        });
        mAdPlayer.prepareAsync();
    }

    private void smallAdOver() {
        // Releases the small ad player, cancels the countdown and removes the ad surface; the main
        // video keeps playing.
        if (mAdPlayer != null) {
            mAdPlayer.stop();
            mAdPlayer.reset();
            mAdPlayer.release();
            mAdPlayer = null;
        }
        if (mWithADCountDownTimer != null) {
            mWithADCountDownTimer.cancel();//广告播完，取消倒计时
            mWithADCountDownTimer = null;
        }
        mVideoLayout.removeView(mAdSurfaceView);
    }

    private class ADSurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Hands the ad surface to the ad player once it is created, in case playSmallAd set
            // the display before that.
            mAdPlayer.setDisplay(mAdSurfaceViewHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    }

    /**
     * Entries are separated by ';' and have the form url[,start[,end]]. Example:
     * "a.mp4;b.mp4,10000,60000" at index 1 returns "b.mp4" with start 10000 and end 60000, and
     * moves the index to 2. A negative index is treated as 0. A non-numeric offset throws
     * NumberFormatException.
     */
    private String getRelationUrl(int index, String relationString) {
        LogUtil.d("---------getRelationUrl=获取下一个视频节目");
        if (index < 0) {
            index = 0;
        }
        // Old offsets and the end-time poll are cleared first, so a failed lookup leaves none
        // behind.
        mStartTimeRelation = -1;
        mEndTimeRelation = -1;
        mHandlerHost.removeMessages(MEDIA_VOD_SEEK);
        String url = null;
        if (relationString == null || "".equals(relationString) || "null".equals(relationString)) {
            return null;
        }
        String[] split = relationString.split(";");
        if (split.length == 0) {
            return null;
        }
        if (index >= split.length) {
            return null;
        }
        String[] tempArray = split[index].trim().split(",");
        if (tempArray.length == 0) {
            return null;
        }
        if (tempArray.length > 0 && tempArray.length == 1) {
            url = tempArray[0];
            mStartTimeRelation = -1;
            mEndTimeRelation = -1;
        } else if (tempArray.length > 0 && tempArray.length == 2) {
            url = tempArray[0];
            mStartTimeRelation = Integer.valueOf(tempArray[1]);
            mEndTimeRelation = -1;
        } else if (tempArray.length > 0 && tempArray.length == 3) {
            url = tempArray[0];
            mStartTimeRelation = Integer.valueOf(tempArray[1]);
            mEndTimeRelation = Integer.valueOf(tempArray[2]);
        }
        mRelationUrlIndex = index + 1;
        return url;

    }

    private void playRelationVideo(String playUrl) {
        // Closes the tracking event and resets the tracker for the related URL before
        // initMediaPlayer plays it. The offsets set by getRelationUrl take effect in onPrepared.
        mMediaPlayer.endEvent(mEventId);
        mMediaPlayer.reset();
        VideoInfo videoInfo = new VideoInfo(mMessageInfo.realmGet$pushId());
        videoInfo.VideoName = mMessageInfo.realmGet$vedioName();
        videoInfo.VideoTag = "";
        videoInfo.VideoUrl = playUrl;
        videoInfo.VideoID = mMessageInfo.realmGet$pushId();
        String name = mMediaType.equals("media_vod") ? "vopl" : "lvpl";
        mMediaPlayer.resetVideoTracker(this, name, videoInfo);
        mVideoUrl = playUrl;
        initMediaPlayer();
    }

    @OnClick(R.id.iv_bobby)
    public void onViewClicked() {
    }

}
