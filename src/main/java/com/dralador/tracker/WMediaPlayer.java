/*
 * Wraps the OTVPlayer media player so that every playback change is reported both to a tracking
 * Play session and to a VideoState callback, while callers still get the usual player listeners.
 * The constructor registers internal listeners with the base player. The public setOn*Listener
 * overrides only store the caller's listener, which the internal one calls after reporting.
 * Control methods such as start, pause, seekTo and prepareAsync report their state before calling
 * the base player. The play type picks the info provider given to the session and the kind of
 * MetaInfo built at preparation. resetVideoTracker ends the session and starts a new one on the
 * same player.
 */
package com.dralador.tracker;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dralador.baseplayer.OTVPlayer;
import com.dralador.tracker.entity.LiveMetaInfo;
import com.dralador.tracker.entity.MetaInfo;
import com.dralador.tracker.entity.ShiftMetaInfo;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.entity.VodMetaInfo;
import com.dralador.tracker.play.Play;
import com.dralador.tracker.play.PlayFactory;
import com.dralador.tracker.provider.IInfoProvider;
import com.dralador.tracker.provider.ILiveInfoProvider;
import com.dralador.tracker.provider.IShiftInfoProvider;
import com.dralador.tracker.provider.IVodInfoProvider;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 用来播放和处理回话的类
 */

public class WMediaPlayer extends OTVPlayer {

    /**
     * 点播
     */
    public static final String PLAYTYPE_VOD = "vopl";
    /**
     * 广告
     */
    public static final String PLAYTYPE_VIDEOAD = "adpl";
    /**
     * 直播
     */
    public static final String PLAYTYPE_LIVE = "lvpl";
    /**
     * 回视
     */
    public static final String PLAYTYPE_SHIFT = "sfpl";

    /**
     * BufferingUpdate的监听器
     */
    private OnBufferingUpdateListener mBufferingUpdateListener = null;
    /**
     * 播放结束监听器
     */
    private OnCompletionListener mCompletionListener = null;
    /**
     * 错误监听器
     */
    private OnErrorListener mErrorListener = null;
    /**
     * 信息监听器
     */
    private OnInfoListener mInfoListener = null;
    /**
     * 准备监听器
     */
    private OnPreparedListener mPreparedListener = null;
    /**
     * Seek监听器
     */
    private OnSeekCompleteListener mSeekCompleteListener = null;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 视频信息
     */
    private VideoInfo videoInfo;
    /**
     * 播放类型
     */
    private String playType;
    /**
     * 跟踪器
     */
    private Tracker vt;
    /**
     * 窗口状态改变的时候的接口
     */
    private VideoState stateChanged;
    /**
     * 会话
     */
    private Play play = null;
    /**
     * 元数据
     */
    private MetaInfo meta;
    /**
     * seek时间
     */
    private long seekTime = 0;

    /**
     * True once onPrepared has run for the current session. While it is false, an error with no
     * caller error listener also ends preparation as failed. resetVideoTracker clears it.
     */
    private boolean isPrePared;

    /**
     * Listeners actually registered with the base player. Each reports to play and stateChanged
     * and then calls the matching caller listener, if one is set.
     */
    private OnBufferingUpdateListener internalOnBufferingUpdateListener;
    private OnCompletionListener internalOnCompletionListener;
    private OnErrorListener internalOnErrorListener;
    private OnInfoListener internalOnInfoListener;
    private OnPreparedListener internalOnPreparedListener;
    private OnSeekCompleteListener internalOnSeekCompleteListener;

    public WMediaPlayer(Context context, TrackerInfo info) {
        this(context, info, VideoState.NONE);
    }

    /**
     * 构造器
     *
     * @param context      上下文
     * @param info         初始化播放器传入的包含跟踪器、播放类类型、当前视频信息的对象
     * @param stateChanged 窗口状态改变的时候的接口
     */
    public WMediaPlayer(Context context, TrackerInfo info,
                        VideoState stateChanged) {
        super(context);
        this.context = context;
        // info is needed in practice. With a null info, playType stays null, and the switch on it
        // below then throws NullPointerException, as vt.getAppId() would.
        if (info != null) {
            vt = info.tracker;
            videoInfo = info.videoInfo;
            playType = info.playType;
        }
        this.stateChanged = stateChanged;

        isPrePared = false;
        mediaProvider = new IVodInfoProvider() {
            @Override
            public double getPosition() {
                return getCurrentPosition() / 1000.0;
            }

            @Override
            public double getBitrate() {
                return 0;
            }

            @Override
            public double getFramesPerSecond() {
                return -1;
            }

        };
        IInfoProvider provider = null;

        shiftProvider = new IShiftInfoProvider() {

            @Override
            public double getFramesPerSecond() {
                return 0;
            }

            @Override
            public double getBitrate() {
                return 0;
            }

            @Override
            public Date getPosition() {
                return null;
            }
        };
        vodProvider = new IVodInfoProvider() {
            @Override
            public double getPosition() {
                // Position in seconds from the player's position in milliseconds, e.g. 12500 ms
                // gives 12.5.
                return getCurrentPosition() / 1000.0;
            }

            @Override
            public double getBitrate() {
                return 0;
            }

            @Override
            public double getFramesPerSecond() {
                return -1;
            }
        };
        liveProvider = new ILiveInfoProvider() {

            @Override
            public double getBitrate() {
                return 0;
            }

            @Override
            public double getFramesPerSecond() {
                return 0;
            }

        };

        // Live and shift get their own providers, while ad and VOD share the VOD provider. Any
        // other type leaves provider null for the factory.
        switch (playType) {
            case PLAYTYPE_LIVE:
                provider = liveProvider;
                break;
            case PLAYTYPE_SHIFT:
                provider = shiftProvider;
                break;
            case PLAYTYPE_VIDEOAD:
                provider = vodProvider;
                break;
            case PLAYTYPE_VOD:
                provider = vodProvider;
                break;
        }
        // The session is kept in the play field, which every listener below reads at the moment it
        // fires.
        play = PlayFactory.getPlayInstance(playType, vt.getAppId(), videoInfo,
                provider, this.context);

        // Passes the buffering percentage on to the caller only; it is not reported to the
        // session.
        internalOnBufferingUpdateListener = new OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (mBufferingUpdateListener != null) {
                    mBufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        };

        internalOnCompletionListener = new OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion is reported as stopped, the same event that stop() sends.
                play.onStateChanged("stopped");
                stateChanged.onStateChanged("stopped");
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(mp);
                }
            }
        };
        internalOnErrorListener = new OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Only two error codes get names of their own. Every other code is reported as
                // MEDIA_ERROR_UNKNOWN, and extra is not reported.
                switch (what) {
                    case MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                        play.onError("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        break;
                    case MEDIA_ERROR_SERVER_DIED:
                        play.onError("MEDIA_ERROR_SERVER_DIED");
                        break;
                    default:
                        play.onError("MEDIA_ERROR_UNKNOWN");
                        break;
                }

                play.onStateChanged("error_end");
                stateChanged.onStateChanged("error_end");
                // With a caller error listener, its return value is passed back and preparation is
                // not ended here. Without one, an error before onPrepared reports preparation as
                // failed, building meta from the player if none was set, and the method returns
                // false.
                if (mErrorListener != null) {
                    return mErrorListener.onError(mp, what, extra);
                } else {
                    if (!isPrePared) {
                        if (meta == null) {
                            meta = getMetaInfo(mp);
                        }
                        play.generalEndPerparing(false, meta);
                    }
                    return false;
                }
            }
        };
        internalOnInfoListener = new OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MEDIA_INFO_BUFFERING_START:
                        // Buffering is reported only when more than 2000 ms have passed since the
                        // last seek request or seek completion. E.g. a seek that completes at
                        // t=10000 followed by buffering at t=11500 gives 1500, so the buffering is
                        // dropped.
                        if (System.currentTimeMillis() - seekTime > 2000) {
                            play.onStateChanged("buffering");
                            stateChanged
                                    .onStateChanged("buffering");
                        }
                        break;
                    case MEDIA_INFO_BUFFERING_END:
                        play.onStateChanged("playing");
                        stateChanged.onStateChanged("playing");
                        break;
                }
                if (mInfoListener != null) {
                    mInfoListener.onInfo(mp, what, extra);
                }

                // Returns false even when the caller's listener returned true, because that result
                // is ignored.
                return false;
            }
        };
        internalOnPreparedListener = new OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The caller's listener runs first, so a setMeta call inside it supplies the meta
                // sent below instead of one built from the player.
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mp);
                }
                if(meta==null){
                    meta=getMetaInfo(mp);
                }
                isPrePared = true;
                play.generalEndPerparing(true, meta);
            }
        };
        internalOnSeekCompleteListener = new OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                // Restarting the seek window here also drops buffering reported within 2000 ms
                // after the seek completes.
                seekTime = System.currentTimeMillis();
                play.onStateChanged("playing");
                stateChanged.onStateChanged("playing");
                if (mSeekCompleteListener != null) {
                    mSeekCompleteListener.onSeekComplete(mp);
                }

            }
        };
        // The super setters are used because this class's overrides only store the caller's
        // listener and would leave the player without these.
        super.setOnBufferingUpdateListener(internalOnBufferingUpdateListener);
        super.setOnCompletionListener(internalOnCompletionListener);
        super.setOnErrorListener(internalOnErrorListener);
        super.setOnInfoListener(internalOnInfoListener);
        super.setOnPreparedListener(internalOnPreparedListener);
        super.setOnSeekCompleteListener(internalOnSeekCompleteListener);
    }

    private IVodInfoProvider mediaProvider;
    private IShiftInfoProvider shiftProvider;
    private IVodInfoProvider vodProvider;
    private ILiveInfoProvider liveProvider;

    /**
     * 设置视频信息
     *
     * @param videoInfo 视频信息
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        // When a session exists the new info also goes to it; otherwise it is only kept for the
        // next session.
        if (play != null) {
            play.setVideoInfo(this.videoInfo);
        }

    }

    /**
     * 设置元数据
     *
     * @param meta 元数据
     */
    public void setMeta(MetaInfo meta) {
        // Stored meta takes precedence, because onPrepared and onError build meta from the player
        // only while this field is null.
        this.meta = meta;
    }

    /**
     * 重置视频跟踪器
     *
     * @param context   上下文
     * @param playType  播放类型
     * @param videoInfo 视频信息
     */
    public void resetVideoTracker(Context context, String playType,
                                  VideoInfo videoInfo) {
        // Ends the current play session before replacing it. meta and the prepared flag are
        // cleared for the new session, and the tracker from the constructor is kept.
        play.endPlay();
        IInfoProvider provider = null;
        meta = null;
        isPrePared = false;
        this.context = context;
        this.videoInfo = videoInfo;
        this.playType = playType;
        switch (this.playType) {
            case PLAYTYPE_LIVE:
                provider = liveProvider;
                break;
            case PLAYTYPE_SHIFT:
                provider = shiftProvider;
                break;
            case PLAYTYPE_VIDEOAD:
                provider = vodProvider;
                break;
            case PLAYTYPE_VOD:
                provider = vodProvider;
                break;
        }
        // The internal listeners read play when they fire, so they report to this new session
        // without being registered again.
        play = PlayFactory.getPlayInstance(this.playType, vt.getAppId(),
                this.videoInfo, provider, this.context);
    }

    /**
     * 通知某事件发生改变
     */
    public void onStateChanged(String eventName) {
        // Drops buffering that arrives under 2000 ms after the last seek. E.g. seekTime 10000 and
        // a current time of 11200 give 1200, so nothing is reported.
        if ("buffering".equals(eventName)) {
            if (System.currentTimeMillis() - seekTime < 2000) {// 在seek的过程中有可能会回调buffering状态
                return;
            }
        }
        // Without a session nothing is reported, not even to stateChanged.
        if (play != null) {
            play.onStateChanged(eventName);
            stateChanged.onStateChanged(eventName);
        }
    }

    private MetaInfo getMetaInfo(IMediaPlayer mp) {
        MetaInfo metaInfo = null;
        // Ad and VOD get a VodMetaInfo with the duration in whole seconds, e.g. 95500 ms gives 95.
        // Live and shift get empty meta of their own kind, and any other type yields null.
        if (playType.equals(PLAYTYPE_VIDEOAD)
                || playType.equals(PLAYTYPE_VOD)) {
            metaInfo = new VodMetaInfo();

            ((VodMetaInfo) metaInfo).videoDuration = mp.getDuration() / 1000;

        } else if (playType.equals(PLAYTYPE_LIVE)) {

            metaInfo = new LiveMetaInfo();
        } else if (playType.equals(PLAYTYPE_SHIFT)) {

            metaInfo = new ShiftMetaInfo();
        }
        return metaInfo;
    }

    @Override
    public void pause() throws IllegalStateException {
        // Each control method reports its state before calling the base player, so the report is
        // made even if the base call then throws IllegalStateException.
        play.onStateChanged("paused");
        stateChanged.onStateChanged("paused");
        super.pause();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Starts the preparation measurement, which generalEndPerparing ends in onPrepared, in
        // onError, or through endPrepared.
        play.beginPerparing();
        play.onStateChanged("preparing");
        stateChanged.onStateChanged("preparing");
        super.prepareAsync();

    }

    @Override
    public void release() {
        play.endPlay();
        super.release();
    }

    public void seekTo(int msec) throws IllegalStateException {
        // Records when the seek was requested, which starts the 2000 ms window that hides
        // buffering reports during the seek.
        seekTime = System.currentTimeMillis();
        play.onStateChanged("seeking");
        stateChanged.onStateChanged("seeking");
        super.seekTo(msec);
    }

    @Override
    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        super.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException,
            IllegalArgumentException, IllegalStateException {
        super.setDataSource(fd);
    }

    @Override
    public void setDataSource(String path) throws IOException,
            IllegalArgumentException, IllegalStateException {
        super.setDataSource(path);
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
    }

    /**
     * The listener is only stored here, and the internal listener registered in the constructor
     * calls it. A later call replaces the earlier listener, and null removes it.
     */
    @Override
    public void setOnBufferingUpdateListener(
            OnBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    @Override
    public void start() throws IllegalStateException {
        play.onStateChanged("playing");
        stateChanged.onStateChanged("playing");
        setScreenOnWhilePlaying(true);// 在播放的时候保持屏幕常亮
        super.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        play.onStateChanged("stopped");
        stateChanged.onStateChanged("stopped");
        super.stop();
    }

    public void endPrepared(Boolean success, MetaInfo meta) {
        // A non-null argument replaces the stored meta. If both are null, preparation is not
        // reported at all.
        if (meta != null) {
            this.meta = meta;
        }
        if (this.meta != null) {
            play.generalEndPerparing(success,this.meta);
        }
    }

    public boolean traceEvent(String eventName, String outData, String inData,
                              int durationSeconds) {
        return play.traceEvent(eventName, outData, inData, durationSeconds);
    }

    /**
     * Missing data arguments are sent as "-" and the duration as 1 second.
     */
    public boolean traceEvent(String eventName, String inData) {
        return play.traceEvent(eventName, inData, "-", 1);
    }

    public boolean traceEvent(String eventName, int durationSeconds) {
        return play.traceEvent(eventName, "-", "-", durationSeconds);
    }

    public boolean traceEvent(String eventName) {
        return play.traceEvent(eventName, "-", "-", 1);
    }

    /**
     * Returns the id that endEvent takes to close the event.
     */
    public int beginEvent(String eventName, String outData, String inData,
                          int maxDurationSeconds) {
        return play.beginEvent(eventName, outData, inData, maxDurationSeconds);
    }

    public int beginEvent(String eventName, int maxDurationSeconds) {
        return play.beginEvent(eventName, "-", "-", maxDurationSeconds);
    }

    public void setVisible(boolean visible) {
        play.setVisibility(visible);
    }

    public int beginEvent(String eventName) {
        return play.beginEvent(eventName, "-", "-", 1);
    }

    public int beginEvent(String eventName, String inData) {
        return play.beginEvent(eventName, inData, "-", 1);
    }

    public boolean endEvent(int eventId) {
        return play.endEvent(eventId);
    }

    public int getCurrentBitrate(){
        return  play.getCurrentBitrate();
    }

    /**
     * 开始发送online消息和自定义事件消息
     * 
     */
    public void startSend() {
        play.startSend();
    }

    public void stopSend() {
        Log.e("OTVMediaPlayer", "--------------------stopSend");
        play.stopSend();
    }

    /**
     * 初始化播放器传入的包含跟踪器、播放类类型、当前视频信息的对象
     * 
     * 
     */
    public static class TrackerInfo {
        /**
         * 构造器
         * 
         * @param tracker
         *            跟踪器
         * @param playType
         *            播放类型
         * @param videoinfo
         *            当前视频信息
         */
        public TrackerInfo(Tracker tracker, String playType, VideoInfo videoinfo) {
            // The WMediaPlayer constructor reads these fields once, so changing them afterwards
            // has no effect on that player.
            this.tracker = tracker;
            this.playType = playType;
            this.videoInfo = videoinfo;
        }

        /**
         * 跟踪器
         */
        public Tracker tracker;
        /**
         * 播放类型
         */
        public String playType;
        /**
         * 当前视频的信息
         */
        public VideoInfo videoInfo;
    }
}
