/*
 * Lets code written against ijkplayer's IMediaPlayer drive Android's own MediaPlayer. The
 * constructor wires one bridge per platform event, once; each bridge reads its listener field at
 * the moment the event fires, so a listener can be set, replaced or cleared with null at any time.
 * Every other call is forwarded unchanged, so the platform's state rules apply: a data source
 * first, then prepareAsync, then start once onPrepared has arrived, and nothing after release.
 */
package com.dralador.baseplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * IMediaPlayer on android.media.MediaPlayer. Every callback of the wrapped player reaches the
 * listener set here with this wrapper as the player.
 */
public class OTVPlayer implements IMediaPlayer {

    /**
     * Created with the wrapper and owned by it for its whole life; once release has run it cannot
     * be used again, so a fresh OTVPlayer is needed to play more.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();

    /**
     * Each field stays null until its setter runs; while null, its event is dropped, or for error
     * and info it is reported as unhandled.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public OTVPlayer(Context context) {
        // MediaPlayer delivers these callbacks on the Looper of the thread that created it, or on
        // the main Looper when that thread has none, so listeners run there.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mOnPreparedListener != null) {
                    // Passes the wrapper rather than mp, so a listener can call back into the same
                    // IMediaPlayer it was registered on.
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
                    // percent is forwarded untouched: the share of the stream the platform reports
                    // as buffered, from 0 to 100.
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
                    // Android gives no sample aspect ratio, so pixels count as square.
                    mOnVideoSizeChangedListener.onVideoSizeChanged(OTVPlayer.this, width, height, 1, 1);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no listener, or one that returns false, the platform counts the error as
                // unhandled and then fires the completion bridge above.
                return mOnErrorListener != null && mOnErrorListener.onError(OTVPlayer.this, what, extra);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returns false when no listener is set, so the info counts as unhandled.
                return mOnInfoListener != null && mOnInfoListener.onInfo(OTVPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // A null holder clears the surface, and then only the audio track plays.
        mPlayer.setDisplay(sh);
    }

    @Override
    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(FileDescriptor fd)
            throws IOException, IllegalArgumentException, IllegalStateException {
        // The descriptor stays the caller's to close; the platform does not take it over.
        mPlayer.setDataSource(fd);
    }

    @Override
    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mPlayer.setDataSource(path);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Returns at once; preparation finishes later and reports through the prepared bridge,
        // which is when start may be called.
        mPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        mPlayer.start();
    }

    /**
     * A stop in the wrong state (after reset, say) does not throw: Android reports it to the
     * error listener as error -38.
     */
    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        mPlayer.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Works through the holder given to setDisplay, so it has no effect until one is set.
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        // 0 while there is no video track or its size is not yet known; the same holds for the
        // height.
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // The platform takes int milliseconds, so the long is narrowed; anything up to
        // Integer.MAX_VALUE, about 24.8 days, passes through as is. The seek finishes
        // asynchronously and ends in the seek-complete bridge.
        mPlayer.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // Milliseconds; the platform gives -1 when no duration is available, as with live streams.
        return mPlayer.getDuration();
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public void reset() {
        // Returns the platform player to idle, so a new data source and prepareAsync are needed
        // before start; the listener fields here are left as they are.
        mPlayer.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Each channel is a linear gain from 0.0, silent, to 1.0, full.
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // Takes effect from the next event, since the bridge reads this field each time; null
        // stops delivery. The other setters below work the same way.
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
