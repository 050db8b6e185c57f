/*
 * Wraps OTVPlayer so that every command and player event is also reported to a Play session made
 * by PlayFactory. The overridden commands report a state before passing on to the player. The
 * internal listeners installed in the constructor report what the player announces, then hand it
 * to the caller's stored listener. resetVideoTracker replaces the session, and isPrepared and
 * seekTime are shared between the commands and the listeners.
 */
package com.dralador.tracker;

import android.content.Context;
import android.media.MediaPlayer;

import com.dralador.player.OTVPlayer;
import com.dralador.tracker.entity.LiveMetaInfo;
import com.dralador.tracker.entity.MetaInfo;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.entity.VodMetaInfo;
import com.dralador.tracker.play.Play;
import com.dralador.tracker.play.PlayFactory;
import com.dralador.tracker.provider.IInfoProvider;
import com.dralador.tracker.provider.ILiveInfoProvider;
import com.dralador.tracker.provider.IVodInfoProvider;

/**
 * WMediaPlayer's twin on the older player API: it reports the player's states and events to a
 * play session of the tracker. The public setOn*Listener methods only store the caller's
 * listener; the internal listeners set in the constructor report, then forward to it.
 */
public class WTPMediaPlayer extends OTVPlayer {

    private OnBufferingUpdateListener mBufferingUpdateListener;
    private OnCompletionListener mCompletionListener;
    private OnErrorListener mErrorListener;
    private OnInfoListener mInfoListener;
    private OnPreparedListener mPreparedListener;

    private final Tracker vt;
    private String playType;
    private Play play;
    /**
     * Set in onPrepared and cleared by resetVideoTracker; an error while it is false also reports
     * preparing as failed.
     */
    private boolean isPrepared;
    /**
     * When the last seek started or completed; buffering within 2000 ms of it is not reported.
     */
    private long seekTime;

    /**
     * Position is the player's millisecond position turned into seconds, e.g. 1500 becomes 1.5;
     * bitrate and frame rate are fixed values.
     */
    private final IVodInfoProvider vodProvider = new IVodInfoProvider() {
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

    private final ILiveInfoProvider liveProvider = new ILiveInfoProvider() {
        @Override
        public double getBitrate() {
            return 0;
        }

        @Override
        public double getFramesPerSecond() {
            return 0;
        }
    };

    public WTPMediaPlayer(Context context, TrackerInfo info) {
        super(context);
        vt = info.tracker;
        playType = info.playType;
        play = PlayFactory.getPlayInstance(playType, vt.getAppId(), info.videoInfo, provider(), context);

        // The super setters install the reporting listeners, and the five public setters below
        // only store the caller's, so a caller cannot displace these.
        super.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(OTVPlayer mp, int percent) {
                if (mBufferingUpdateListener != null) {
                    mBufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(OTVPlayer mp) {
                play.onStateChanged("stopped");
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(mp);
                }
            }
        });
        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(OTVPlayer mp, int what, int extra) {
                // Only two error codes are named; any other what value becomes
                // MEDIA_ERROR_UNKNOWN, and extra is not reported.
                play.onError(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? "MEDIA_ERROR_SERVER_DIED"
                        : what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
                        ? "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK" : "MEDIA_ERROR_UNKNOWN");
                play.onStateChanged("error_end");
                // An error before onPrepared means preparing failed, so the session also gets a
                // failed prepared report.
                if (!isPrepared) {
                    play.generalEndPerparing(false, metaInfo(mp));
                }
                // The error counts as handled only if the caller's listener exists and returns
                // true.
                return mErrorListener != null && mErrorListener.onError(mp, what, extra);
            }
        });
        super.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(OTVPlayer mp, int what, int extra) {
                // seekTime starts at 0, so buffering before any seek is always reported; within
                // 2000 ms of a seek it is dropped, e.g. seekTo at 10000 ms and buffering at 11500
                // ms gives 1500, not over 2000.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                        && System.currentTimeMillis() - seekTime > 2000) {
                    play.onStateChanged("buffering");
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    play.onStateChanged("playing");
                }
                return mInfoListener != null && mInfoListener.onInfo(mp, what, extra);
            }
        });
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(OTVPlayer mp) {
                // The caller hears first; isPrepared is set before the report, so a later error no
                // longer counts as a failed prepare.
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mp);
                }
                isPrepared = true;
                play.generalEndPerparing(true, metaInfo(mp));
            }
        });
        super.setOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(OTVPlayer mp) {
                // Restarting the clock here drops buffering for 2000 ms after the seek lands; this
                // event reaches no caller listener.
                seekTime = System.currentTimeMillis();
                play.onStateChanged("playing");
            }
        });
    }

    /**
     * Live ("lvpl") sessions report no position; every other type is tracked as VOD.
     */
    private IInfoProvider provider() {
        return WMediaPlayer.PLAYTYPE_LIVE.equals(playType) ? liveProvider : vodProvider;
    }

    /**
     * Duration is cut to whole seconds, e.g. 90500 gives 90; live sessions get an empty
     * LiveMetaInfo.
     */
    private MetaInfo metaInfo(OTVPlayer mp) {
        if (WMediaPlayer.PLAYTYPE_LIVE.equals(playType)) {
            return new LiveMetaInfo();
        }
        VodMetaInfo meta = new VodMetaInfo();
        meta.videoDuration = mp.getDuration() / 1000;
        return meta;
    }

    /**
     * Ends the current play session and starts one for the next video, with the same tracker.
     */
    public void resetVideoTracker(Context context, String playType, VideoInfo videoInfo) {
        play.endPlay();
        this.playType = playType;
        // Cleared so an error before the next video prepares is reported as a failed prepare;
        // seekTime is kept.
        isPrepared = false;
        play = PlayFactory.getPlayInstance(playType, vt.getAppId(), videoInfo, provider(), context);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Preparing is timed from here, so the prepared report counts from this call to onPrepared
        // or to an error before it.
        play.beginPerparing();
        play.onStateChanged("preparing");
        super.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        // Each command reports its state before the player acts on it, so the state is recorded
        // even if the super call throws.
        play.onStateChanged("playing");
        super.start();
    }

    @Override
    public void pause() throws IllegalStateException {
        play.onStateChanged("paused");
        super.pause();
    }

    @Override
    public void stop() {
        play.onStateChanged("stopped");
        super.stop();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // seekTime is stamped at the start as well as on completion, so buffering during the seek
        // itself is dropped too.
        seekTime = System.currentTimeMillis();
        play.onStateChanged("seeking");
        super.seekTo(msec);
    }

    @Override
    public void release() {
        // The session's end report, with its buffering count and played seconds, goes out before
        // the player is released.
        play.endPlay();
        super.release();
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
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

    public boolean traceEvent(String eventName, String outData, String inData, int durationSeconds) {
        return play.traceEvent(eventName, outData, inData, durationSeconds);
    }

    public int beginEvent(String eventName) {
        // Opens an event with no data and a one-second maximum, so endEvent reports 1 for any
        // event held a second or longer and 0 if ended sooner.
        return play.beginEvent(eventName, "-", "-", 1);
    }

    public boolean endEvent(int eventId) {
        return play.endEvent(eventId);
    }

    /**
     * The tracker, play type and video a player starts with.
     */
    public static class TrackerInfo {
        public Tracker tracker;
        public String playType;
        public VideoInfo videoInfo;

        public TrackerInfo(Tracker tracker, String playType, VideoInfo videoInfo) {
            this.tracker = tracker;
            this.playType = playType;
            this.videoInfo = videoInfo;
        }
    }
}
