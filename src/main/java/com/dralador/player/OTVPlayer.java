/*
 * Presents Android's MediaPlayer through a self-contained API with int millisecond times and
 * nested listener interfaces that name this class as the player. One platform player is made per
 * wrapper, and the constructor registers a bridge for each of its events. The bridges look up the
 * current listener field when an event fires, so listeners may change at any time. Control calls
 * forward directly, so the usual order applies: setDataSource, prepareAsync, start after
 * onPrepared, and release last.
 */
package com.dralador.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The older player API (times in int milliseconds, its own listener interfaces) on
 * android.media.MediaPlayer. Every callback of the wrapped player reaches the listener set here
 * with this wrapper as the player.
 */
public class OTVPlayer {

    public interface OnPreparedListener {
        void onPrepared(OTVPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(OTVPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(OTVPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(OTVPlayer mp);
    }

    /**
     * Gets width and height only; unlike the ijkplayer form, there are no sample aspect ratio
     * arguments.
     */
    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(OTVPlayer mp, int width, int height);
    }

    /**
     * Return true to mark the error handled; false lets the platform go on to report completion.
     */
    public interface OnErrorListener {
        boolean onError(OTVPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(OTVPlayer mp, int what, int extra);
    }

    /**
     * Owned by this wrapper alone; after release, neither it nor the wrapper can be reused.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();

    /**
     * Null until set; an unset listener means its event is ignored, and error or info then count
     * as unhandled.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public OTVPlayer(Context context) {
        // Registered once here for the wrapper's whole life; the platform calls them on the Looper
        // of the creating thread, or on the main Looper when that thread has none.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mOnPreparedListener != null) {
                    // Hands over this wrapper, not mp, so listeners only ever see OTVPlayer.
                    mOnPreparedListener.onPrepared(OTVPlayer.this);
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(OTVPlayer.this);
                }
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(OTVPlayer.this, percent);
                }
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(OTVPlayer.this);
                }
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(OTVPlayer.this, width, height);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // No listener, or false from it, leaves the error unhandled, and the platform then
                // calls the completion bridge.
                return mOnErrorListener != null && mOnErrorListener.onError(OTVPlayer.this, what, extra);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(OTVPlayer.this, what, extra);
            }
        });
    }

    public void setDisplay(SurfaceHolder sh) {
        // Null detaches the surface and leaves only audio.
        mPlayer.setDisplay(sh);
    }

    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // path may be a local file path or an http or rtsp stream URL.
        mPlayer.setDataSource(path);
    }

    public void prepareAsync() throws IllegalStateException {
        // Starts preparation and returns; start belongs after the prepared callback.
        mPlayer.prepareAsync();
    }

    public void start() throws IllegalStateException {
        mPlayer.start();
    }

    /**
     * A stop in the wrong state (after reset, say) does not throw: Android reports it to the
     * error listener as error -38.
     */
    public void stop() {
        mPlayer.stop();
    }

    public void pause() throws IllegalStateException {
        // Throws IllegalStateException if the player was never initialised.
        mPlayer.pause();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void seekTo(int msec) throws IllegalStateException {
        // Asynchronous; the end of the seek is reported through the seek-complete bridge.
        mPlayer.seekTo(msec);
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        // -1 when no duration is known, as for a live stream.
        return mPlayer.getDuration();
    }

    public void release() {
        // Frees the native player; every later call on this wrapper is invalid.
        mPlayer.release();
    }

    public void reset() {
        // Back to idle: a data source and preparation are needed again before start, while the
        // listener fields stay set.
        mPlayer.reset();
    }

    public void setAudioStreamType(int streamtype) {
        // Only takes effect when called before preparation.
        mPlayer.setAudioStreamType(streamtype);
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        // Read by the bridge on each event, so a change applies from the next one and null
        // silences it; the other setters follow suit.
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
