/*
 * Plays the video URL passed in the launching Intent on a full-screen SurfaceView and lets a
 * remote's D-pad seek, pause or open a quit menu. onCreate reads the extras and builds the player,
 * which prepares asynchronously; onPrepared starts playback. Key presses go through
 * dispatchKeyEvent to switchPanel, which uses mState to choose whether the seek panel or the quit
 * panel becomes the root focus group. Seek presses add up in mTempPosition, and mHandlerHost
 * applies the seek one second after the last press, then hides the panel three seconds later.
 * Sixty seconds of continuous buffering reloads the current video through changPlayVideo, and
 * leaving the foreground releases the player and finishes the activity.
 */
package com.dralador.sharetv.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.ui.focus.DelegatedFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.FocusGroup;
import com.dralador.common.ui.focus.Focusable;
import com.dralador.player.OTVPlayer;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.Consts;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.networks.DataLoader;
import com.dralador.sharetv.utils.FileUtil;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.tracker.Tracker;
import com.dralador.tracker.WTPMediaPlayer;
import com.dralador.tracker.entity.VideoInfo;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Registers itself as the player's prepared, error, completion, buffering and size listener and as
 * the surface callback, so player and surface events arrive on this activity.
 */
public class PlayActivity extends BaseActivity implements Consts, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnCompletionListener, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnVideoSizeChangedListener {

    /**
     * Values of mState, which dispatchKeyEvent reads to decide how keys are handled; STATE_NONE
     * means no panel is shown and playback runs.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_REPLAY = 1;
    private static final int STATE_SEEK = 2;
    private static final int STATE_QUIT = 3;
    private static final int STATE_SERIES = 4;
    private static final int STATE_COLLECTION = 5;
    private static final int STATE_PAUSE = 6;

    /**
     * Handler delays in milliseconds: the seek is applied 1000 ms after the last seek key, the
     * panel hides 3000 ms after that, and 60000 ms of unbroken buffering triggers a reload.
     */
    private static final int STATE_DELAYED_TIME_1 = 1000;
    private static final int STATE_DELAYED_TIME_2 = 2000;
    private static final int STATE_DELAYED_TIME_3 = 3000;
    private static final int STATE_DELAYED_TIME_6 = 60000;

    /**
     * Message codes for mHandlerHost: SEEK_END applies the pending seek target and MEDIA_NONE
     * closes the seek panel.
     */
    private static final int SEEK_END = 1001;
    private static final int MEDIA_NONE = 1002;
    /**
     * Set in onCreate and cleared in release, but only when a player existed at that point.
     */
    private static PlayActivity mPlayActivity;

    /**
     * Handler code for the buffering watchdog; onInfo compares the player's info code with
     * MediaPlayer.MEDIA_INFO_BUFFERING_START, not with this value.
     */
    private static final int MEDIA_INFO_BUFFERING_START = 1003;
    private static final int MEDIA_BITRATE = 1004;

    /**
     * Each left or right press moves the target by 15000 ms; for example, from 40000 ms two right
     * presses give 70000 ms before clamping.
     */
    private static final int STATE_SEEK_MESC = 15 * 1000;

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.time_current)
    TextView mCurrentTimeText;
    @BindView(R.id.bitrate_count)
    TextView mBitrateCountView;

    @BindView(R.id.seek_view)
    RelativeLayout mSeekPanelRoot;

    @BindView(R.id.end_time)
    TextView mSeekEndTimeText;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.seek)
    ImageView mSeekLeftImage;
    @BindView(R.id.large_pause)
    ImageView mSeekCenterImage;

    @BindView(R.id.seek_title)
    TextView mSeekTitle;
    @BindView(R.id.seek_bar_panel)
    View mSeekBarPanel;
    @BindView(R.id.seek_bottom_panel)
    View mSeekBottomPanel;

    @BindView(R.id.quit_view)
    View mQuitPanelRoot;

    /**
     * The video is drawn here; surfaceCreated attaches the player to this view's holder.
     */
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;

    /**
     * Visible while the player prepares or buffers; onPrepared, the buffering-end and
     * rendering-start info events, and switchPanel hide it.
     */
    @BindView(R.id.pb_wait_play)
    ProgressBar mProgressBar;

    /**
     * Comes from the "video_url" extra only; changPlayVideo does not update it.
     */
    private String mVideoUrl;
    /**
     * Either "media_live" or "media_vod". A live stream cannot open the seek panel and is not
     * paused by the quit menu.
     */
    private String mMediaType;
    private int mState;

    /**
     * Describes the current video. The buffering watchdog passes it to changPlayVideo to reload
     * the same video.
     */
    private MessageInfo mMeidaInfo;
    private String mPushId;

    private SurfaceHolder mHolder;
    /**
     * Chooses which single button the quit menu shows; see QuitMenu.setHasNext.
     */
    private String mVideoType = null;
    /**
     * Null until initMediaPlayer runs and again after release; dispatchKeyEvent consumes every key
     * while it is null.
     */
    private WTPMediaPlayer mMediaPlayer = null;
    /**
     * Created inside the QuitPanel constructor, so switchPanel(STATE_QUIT) needs onCreate to have
     * built mQuitPanel first.
     */
    private QuitMenu mQuitMenu;

    private PlayPanel mQuitPanel;
    private PlayPanel mSeekPanel;

    /**
     * Returns null before onCreate and after release.
     */
    public static PlayActivity getInstance() {
        return mPlayActivity;
    }

    /**
     * Id returned by beginEvent("prepare"); changPlayVideo and release end it before the player is
     * reset.
     */
    private int mEventId = 0;
    /**
     * onPrepared clears it, and playSeek does nothing while it is true.
     */
    private boolean isCompletion = false;

    /**
     * Seek target in milliseconds for the current burst of seek keys; it is 0 when no seek is
     * pending.
     */
    private int mTempPosition = 0;
    /**
     * True means the next seek key must take the player's current position as its starting point.
     */
    private boolean isFirstSeek = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the panels wrap them and hide them.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_play);
        ButterKnife.bind(this);

        mProgressBar.setVisibility(View.VISIBLE);
        mPlayActivity = this;
        mQuitPanel = new QuitPanel(mQuitPanelRoot);
        mSeekPanel = new SeekPanel(mSeekPanelRoot);

        mQuitPanel.hide();
        mSeekPanel.hide();

        mHolder = mMediaSurfaceView.getHolder();
        // Registering the callback lets surfaceCreated attach the player once the surface exists.
        mHolder.addCallback(this);

        Intent it = getIntent();
        mVideoUrl = it.getStringExtra("video_url");
        mVideoType = it.getStringExtra("video_type");
        mMediaType = it.getStringExtra("media_type");
        mPushId = it.getStringExtra("media_push_id");
        // Without a URL no player is created, so every key event is consumed and nothing plays.
        if (mVideoUrl != null) {
            initMediaPlayer();
        }
    }

    private void initMediaPlayer() {
        // Builds tracking data for the video and then the tracking-aware player. mMediaType must
        // be non-null here because equals is called on it.
        Tracker vt = Tracker.getInstance("YOUR_TRACKER_APP_ID", PlayActivity.this, null);
        VideoInfo videoInfo = new VideoInfo("TestVideo1");
        // Strip the query string for the tracked video name
        int queryIndex = mVideoUrl.indexOf("?");
        // Drops everything from the first '?'; for example "a/b.mp4?t=1" becomes "a/b.mp4", and a
        // URL without '?' is kept whole.
        videoInfo.VideoName = queryIndex >= 0 ? mVideoUrl.substring(0, queryIndex) : mVideoUrl;
        LogUtil.d("initMediaPlayer-----------------videoName=" + videoInfo.VideoName);
        videoInfo.VideoTag = "微投屏";
        videoInfo.VideoUrl = mVideoUrl;
        /**视频ID*/
        videoInfo.VideoID = mPushId;
        // "media_vod" maps to the tracker type "vopl"; any other media type maps to "lvpl".
        WTPMediaPlayer.TrackerInfo info =
                new WTPMediaPlayer.TrackerInfo(
                        vt,
                        (mMediaType.equals("media_vod") ? "vopl" : "lvpl"),
                        videoInfo);
        mMediaPlayer = new WTPMediaPlayer(PlayActivity.this, info);
        mMediaPlayer.traceEvent("playVideo", videoInfo.VideoTag, videoInfo.VideoName, 5);
        // Builds the description the watchdog reloads from. vedioType 0 means live and 1 means on
        // demand, the inverse of the mapping in changPlayVideo.
        if (mMeidaInfo == null) {
            mMeidaInfo = new MessageInfo();
            mMeidaInfo.vedioType = mMediaType.equals("media_live") ? 0 : 1;
            mMeidaInfo.description = mVideoUrl;
            mMeidaInfo.pushId = mPushId;
        }
        try {
            mTempPosition = 0;
            mMediaPlayer.setDataSource(mVideoUrl);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.prepareAsync();
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IOException e) {
            e.printStackTrace();
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Switches the existing player to another video instead of creating a new one. An empty or
     * null description finishes the activity, and any exception, including a null player, is sent
     * to onError.
     */
    public void changPlayVideo(final MessageInfo messageInfo) {
        if (messageInfo.description == null || "".equals(messageInfo.description)) {
            mProgressBar.setVisibility(View.GONE);
            finish();
            return;
        }
        try {
            mMeidaInfo = messageInfo;
            // vedioType 0 selects "media_live"; every other value selects "media_vod".
            mMediaType = messageInfo.vedioType == 0 ? "media_live" : "media_vod";
            mPushId = messageInfo.pushId;

            mTempPosition = 0;
            mMediaPlayer.endEvent(mEventId);
            // reset returns the player to its idle state, which setDataSource requires before a
            // new source can be set.
            mMediaPlayer.reset();


            VideoInfo videoInfo = new VideoInfo("TestVideo1");
            int queryIndex = messageInfo.description.indexOf("?");
            videoInfo.VideoName = queryIndex >= 0
                    ? messageInfo.description.substring(0, queryIndex) : messageInfo.description;
            videoInfo.VideoTag = "微投屏";
            videoInfo.VideoUrl = messageInfo.description;
            videoInfo.VideoID = messageInfo.pushId;
            // Points tracking at the new video before the new prepare event begins.
            mMediaPlayer.resetVideoTracker(this,
                    (mMediaType.equals("media_vod") ? "vopl" : "lvpl"), videoInfo);
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.setDataSource(messageInfo.description);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.prepareAsync();
            mEventId = mMediaPlayer.beginEvent("prepare");
        } catch (Exception e) {
            e.printStackTrace();
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    protected void onPause() {
        // The activity does not survive leaving the foreground: the player is released and the
        // screen closed.
        super.onPause();
        release();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int eventCode = event.getKeyCode();

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (mMediaPlayer == null) return true;

        // With no panel shown, left and right open the seek panel and step, center opens it paused
        // but only while playing, back opens the quit menu, and up and down are swallowed.
        if (mState == STATE_NONE) {
            switch (eventCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mMediaPlayer != null) {
                        switchPanel(STATE_SEEK, Dir.W);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mMediaPlayer != null) {
                        switchPanel(STATE_SEEK, Dir.E);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        switchPanel(STATE_SEEK, Dir.S);
                    }
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    switchPanel(STATE_QUIT, null);
                    return true;
                default:
                    break;
            }
        } else {
            // With a panel open, left and right step only in STATE_PAUSE and otherwise go to
            // super.dispatchKeyEvent. Back always returns to STATE_NONE, which also closes the
            // quit menu and resumes playback.
            switch (eventCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mState == STATE_PAUSE) {
                        switchPanel(STATE_SEEK, Dir.W);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mState == STATE_PAUSE) {
                        LogUtil.d("dispatchKeyEvent-----------------event=" + eventCode + "--- right----state" + mState);
                        switchPanel(STATE_SEEK, Dir.E);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    LogUtil.d("dispatchKeyEvent------enter----state=" + mState);
                    if (mState == STATE_SEEK) {
                        switchPanel(STATE_SEEK, Dir.S);
                        return true;
                    } else if (mState == STATE_PAUSE) {
                        switchPanel(STATE_NONE, null);
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    switchPanel(STATE_NONE, null);
                    return true;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Sets mState, chooses which panel is visible and pauses or resumes playback to match. The
     * progress bar is hidden first in every case.
     */
    private void switchPanel(int state, Dir dir) {
        PlayPanel panel = (PlayPanel) getRootFocusGroup();
        mProgressBar.setVisibility(View.GONE);
        switch (state) {
            case STATE_NONE:
                mState = state;
                // Hides whichever panel is currently the root focus group, resumes playback and
                // clears the root group, so dispatchKeyEvent treats keys as plain playback keys
                // again.
                if (panel != null) {
                    panel.hide();
                }
                playStart();
                setRootFocusGroup(null);
                clearViewHide();
                break;
            case STATE_QUIT:
                mState = state;
                mQuitMenu.setHasNext(false);
                mQuitPanel.show();
                mQuitPanel.onFocusChange(Dir.E);
                mSeekTitle.setVisibility(View.INVISIBLE);
                // A live stream keeps playing behind the quit menu.
                if (!"media_live".equals(mMediaType)) {
                    playPause();
                }
                break;
            case STATE_SEEK:
                // Live streams ignore the seek request, and mState stays unchanged.
                if (!mMediaType.equals("media_live")) {
                    mState = state;
                    mSeekPanel.show();
                    mSeekCenterImage.setVisibility(View.VISIBLE);
                    mSeekBottomPanel.setVisibility(View.VISIBLE);

                    // With a null dir the panel is shown but no step or pause takes place.
                    if (dir != null) {
                        // E, W and S show the seek bar. Any other direction leaves the bar as it
                        // is but still reaches onFocusChange, which pauses.
                        if (dir != Dir.E && dir != Dir.W) {
                            if (dir == Dir.S) {
                                mSeekBarPanel.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mSeekBarPanel.setVisibility(View.VISIBLE);
                        }
                        mSeekPanel.onFocusChange(dir);
                    }

                }
                break;
            case STATE_REPLAY:
                mState = state;
                // Requires a root focus group to be set, since onFocusChange is called on it
                // without a null check.
                getRootFocusGroup().onFocusChange(Dir.E);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the seek views that switchPanel(STATE_SEEK) shows, so the next time the panel opens it
     * starts with the bar hidden unless dir shows it.
     */
    private void clearViewHide() {
        mSeekTitle.setVisibility(View.GONE);
        mSeekPanelRoot.setVisibility(View.GONE);
        mSeekBottomPanel.setVisibility(View.GONE);
        mSeekBarPanel.setVisibility(View.GONE);
        mSeekCenterImage.setVisibility(View.GONE);
    }

    /**
     * Steps the pending target and resumes playback if needed. The actual seekTo waits until
     * SEEK_END fires, so rapid presses add up into a single seek.
     */
    private void playSeek(boolean forward) {
        if (isCompletion) return;
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
        if (isFirstSeek) {
            isFirstSeek = false;
            mTempPosition = mMediaPlayer.getCurrentPosition();
        }

        // Example with a 100000 ms duration: from 95000 a right press gives 110000, clamped to
        // 100000; from 5000 a left press gives -10000, clamped to 0.
        mTempPosition = forward ? mTempPosition + STATE_SEEK_MESC : mTempPosition - STATE_SEEK_MESC;

        if (mTempPosition >= mMediaPlayer.getDuration()) {
            mTempPosition = mMediaPlayer.getDuration();
        } else if (mTempPosition < 0) {
            mTempPosition = 0;
        }
        // Cancelling the auto-hide keeps the panel open while the user is still stepping.
        mHandlerHost.removeMessages(MEDIA_NONE);

        mHandlerHost.removeMessages(SEEK_END);
        // Re-arming replaces any earlier SEEK_END, so the seek runs 1000 ms after the last press.
        mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1);
        refreshSeekBarTemp();
    }

    /**
     * Shows the player's real position, unlike refreshSeekBarTemp, which shows the pending target.
     */
    private void refreshSeekBar() {
        if (mMediaPlayer != null) {
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
            mCurrentTimeText.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
            mSeekEndTimeText.setText(getPlayTime(mMediaPlayer.getDuration()));
        }
    }

    private void refreshSeekBarTemp() {
        mSeekBar.setProgress(mTempPosition);
        mSeekBar.setMax(mMediaPlayer.getDuration());
        mCurrentTimeText.setText(getPlayTime(mTempPosition));
        mSeekEndTimeText.setText(getPlayTime(mMediaPlayer.getDuration()));

    }

    /**
     * Formats milliseconds as a time of day in GMT, so 3723000 gives "01:02:03". Durations of 24
     * hours or more wrap around, because HH counts hours of the day.
     */
    private String getPlayTime(int position) {
        Date date = new Date(position);
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // Without the GMT zone, the device's UTC offset would be added to the position.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(date);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the surface appears before the player exists, nothing is attached here.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onBufferingUpdate(OTVPlayer mp, int percent) {

    }

    @Override
    public void onVideoSizeChanged(OTVPlayer mp, int width, int height) {

    }

    /**
     * Does nothing when there is no player or when it is already paused or playing; playStart
     * follows the same rule in reverse.
     */
    public void playPause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void playStart() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * BUFFERING_START shows the spinner and arms the 60-second reload, BUFFERING_END hides the
     * spinner and cancels the reload, and RENDERING_START hides the spinner. Any other code
     * returns false, meaning it was not handled here.
     */
    final OTVPlayer.OnInfoListener onInfoToPlayStateListener = new OTVPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(OTVPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LogUtil.d("PlayActivity------buffering-start");
                    mProgressBar.setVisibility(View.VISIBLE);
                    mHandlerHost.sendEmptyMessageDelayed(MEDIA_INFO_BUFFERING_START, STATE_DELAYED_TIME_6);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LogUtil.d("PlayActivity------buffering-end");
                    mProgressBar.setVisibility(View.GONE);
                    mHandlerHost.removeMessages(MEDIA_INFO_BUFFERING_START);
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogUtil.d("PlayActivity------rendering");
                    mProgressBar.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }

    };


    @Override
    public void onCompletion(OTVPlayer mp) {
        // Finishes only when the position has reached the duration; otherwise the activity stays
        // open.
        if (mMediaPlayer != null && mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()) {
            finish();
        }
    }

    @Override
    public boolean onError(OTVPlayer mp, int what, int extra) {
        mProgressBar.setVisibility(View.GONE);
        // Every code except -38 is logged, sent with the push id and the OS SDK and release to
        // DataLoader.getPushIdError, and written to a file. Every code returns true.
        if (what != -38) {
            LogUtil.d("onError---------what=" + what + " extra=" + extra);
            String sdk = Build.VERSION.SDK;
            String release = Build.VERSION.RELEASE;
            String log = "what" + what + "extra" + extra + "sdk" + sdk + "release" + release;
            DataLoader.getPushIdError(mPushId, log);
            FileUtil.writeFile("播放器错误信息" + log);
        }
        return true;
    }


    @Override
    public void onPrepared(OTVPlayer mp) {
        // Playback starts as soon as preparation ends, with no extra user action.
        mMediaPlayer.start();
        isCompletion = false;
        mSeekEndTimeText.setText(getPlayTime(mMediaPlayer.getDuration()));
        mProgressBar.setVisibility(View.GONE);

        refreshSeekBar();
    }

    /**
     * Holds a single focusable, the quit menu, and assigns the outer mQuitMenu as a side effect.
     */
    private class QuitPanel extends PlayPanel {

        public QuitPanel(View view) {
            super(view);

            mQuitMenu = new QuitMenu(view);
            Focusable group[][] = new Focusable[][]{{mQuitMenu}};
            setGroup(group);
        }
    }

    private class SeekPanel extends PlayPanel {

        public SeekPanel(View view) {
            super(view);
        }

        @Override
        public boolean onFocusChange(Dir to) {
            if (to == Dir.E || to == Dir.W) {
                playSeek(to == Dir.E ? true : false);
            } else if (to == Dir.S) {
                mState = STATE_PAUSE;
                playPause();
                refreshSeekBar();
            } else {
                mState = STATE_PAUSE;
                playPause();
                refreshSeekBar();
            }
            changeSeekImage(to);
            return true;
        }

        @Override
        public void onFocusEnter(Dir from) {
            super.onFocusEnter(from);
        }

        /**
         * West shows the rewind icon, east fast-forward and south pause; other directions leave
         * the images unchanged.
         */
        private void changeSeekImage(Dir to) {
            LogUtil.d("SeekPanel--------------changeSeekImage----to" + to);
            switch (to) {
                case W:
                    mSeekLeftImage.setImageResource(R.drawable.btn_play_fw);
                    mSeekCenterImage.setImageResource(R.drawable.btn_play_fw);
                    break;
                case E:
                    mSeekLeftImage.setImageResource(R.drawable.btn_play_ff);
                    mSeekCenterImage.setImageResource(R.drawable.btn_play_ff);
                    break;
                case S:
                    mSeekLeftImage.setImageResource(R.drawable.btn_pause);
                    mSeekCenterImage.setImageResource(R.drawable.btn_pause);
                    break;
            }
        }

        @Override
        public void onFocusClicked() {
            super.onFocusClicked();
            if (mMediaPlayer.isPlaying()) {
                playPause();
            } else {
                switchPanel(STATE_NONE, null);
            }
        }

    }

    /**
     * A focus group tied to a root view. show makes it the activity's root focus group and hides
     * the panel that held that role before. That panel is cast to PlayPanel, so only PlayPanels
     * should ever be set as the root group.
     */
    private class PlayPanel extends FocusGroup {

        public View rootView;
        public boolean shown = false;

        public PlayPanel(View view) {
            rootView = view;
        }

        public void hide() {
            shown = false;
            rootView.setVisibility(View.GONE);
        }

        public void show() {
            shown = false;
            rootView.setVisibility(View.VISIBLE);
            if (PlayActivity.this.getRootFocusGroup() != this) {
                if (PlayActivity.this.getRootFocusGroup() != null) {
                    ((PlayPanel) PlayActivity.this.getRootFocusGroup()).hide();
                }
                PlayActivity.this.setRootFocusGroup(this);
            }
        }

        @Override
        protected boolean onBorderReached(Dir dir) {
            return false;
        }
    }

    /**
     * Menu behind the quit panel. setHasNext makes one of its three buttons visible and focusable
     * based on mVideoType: "video_type_screen" shows exit, "video_type_normal" shows exit_play,
     * and anything else, including null, shows quit.
     */
    class QuitMenu extends DelegatedFocusGroup {

        TextView mQuitBtExit;
        TextView mQuitBtQuit;
        TextView mQuitBtExitPlay;

        public QuitMenu(View rootView) {
            mQuitBtQuit = (TextView) rootView.findViewById(R.id.quit);
            mQuitBtExit = (TextView) rootView.findViewById(R.id.exit);
            mQuitBtExitPlay = (TextView) rootView.findViewById(R.id.exit_play);
        }

        public void setHasNext(boolean hasNext) {
            mQuitBtExit.setVisibility(View.VISIBLE);
            mQuitBtExitPlay.setVisibility(View.VISIBLE);
            mQuitBtQuit.setVisibility(View.VISIBLE);

            if (mVideoType != null && mVideoType.equals("video_type_screen")) {
                mQuitBtQuit.setVisibility(View.GONE);
                mQuitBtExitPlay.setVisibility(View.GONE);

                setGroup(new View[][]{{mQuitBtExit}});
            } else if (mVideoType != null && mVideoType.equals("video_type_normal")) {
                mQuitBtQuit.setVisibility(View.GONE);
                mQuitBtExit.setVisibility(View.GONE);

                setGroup(new View[][]{{mQuitBtExitPlay}});
            } else {
                mQuitBtExit.setVisibility(View.GONE);
                mQuitBtExitPlay.setVisibility(View.GONE);

                setGroup(new View[][]{{mQuitBtQuit}});
            }
        }

        @Override
        protected void onChildFocusEnter(View child, Dir from) {
            super.onChildFocusEnter(child, from);
            child.setBackgroundResource(R.drawable.btn_round_rect_blue_focused);
        }

        @Override
        protected void onChildFocusLost(View child, Dir to) {
            super.onChildFocusLost(child, to);
            child.setBackgroundResource(R.drawable.btn_round_rect_blue_normal);
        }

        @Override
        protected void onChildFocusClicked(final View child) {
            super.onChildFocusClicked(child);

            if (mMediaPlayer != null) {
            }


            if (child == mQuitBtExit) {
                finish();
            } else if (child == mQuitBtQuit) {
                finish();
            } else if (child == mQuitBtExitPlay) {
                finish();
            }

        }

    }


    /**
     * Runs on the looper of the thread that creates the activity, so the delayed messages touch
     * views and the player from that thread.
     */
    private Handler mHandlerHost = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MEDIA_NONE:
                    // A pause made meanwhile stays.
                    if (mState != STATE_PAUSE) {
                        switchPanel(STATE_NONE, null);
                    }
                    return true;
                // Applies the burst's target, resets the burst state so the next key reads a fresh
                // position, and schedules the panel to close in 3000 ms.
                case SEEK_END:
                    if (mMediaPlayer != null) {
                        int duration = mMediaPlayer.getDuration();
                        mMediaPlayer.seekTo(mTempPosition);
                        LogUtil.d("mHandlerHost------------duration=" + duration + " mTempPosition=" + mTempPosition);
                    }
                    isFirstSeek = true;
                    mTempPosition = 0;

                    mHandlerHost.removeMessages(MEDIA_NONE);
                    mHandlerHost.sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_3);
                    break;
                // Buffering lasted the full watchdog delay, so the current video is reloaded from
                // mMeidaInfo.
                case MEDIA_INFO_BUFFERING_START:
                    changPlayVideo(mMeidaInfo);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        // A second release after onPause finds the player null and only clears messages again.
        super.onDestroy();
        release();
    }

    /**
     * Clears all pending messages first, so no delayed callback reaches the player after it is
     * released.
     */
    private void release() {
        mHandlerHost.removeMessages(MEDIA_NONE);
        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.removeMessages(MEDIA_INFO_BUFFERING_START);
        mHandlerHost.removeMessages(MEDIA_BITRATE);

        if (mMediaPlayer != null) {
            mMediaPlayer.endEvent(mEventId);
            mMediaPlayer.reset();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPlayActivity = null;
        }
    }
}
