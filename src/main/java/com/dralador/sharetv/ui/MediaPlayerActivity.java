/*
 * Plays the video named by the "video_url" intent extra on a SurfaceView through the shared
 * MediaPlayerFactory player, and only while the activity is in the foreground. onCreate binds
 * views, registers the surface callbacks and calls playVideo. onPrepared starts playback once
 * asynchronous preparation ends. Back toggles a confirm-exit panel whose button, bound through
 * @OnClick, finishes the activity, and onPause releases the player and finishes.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralador.sharetv.Consts;
import com.dralador.sharetv.R;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.MediaPlayerFactory;

public class MediaPlayerActivity extends Activity implements Consts, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;

    @BindView(R.id.pb_wait_play)
    ProgressBar mProgressBar;

    @BindView(R.id.rl_exit)
    RelativeLayout mExitContrl;

    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mHolder;
    private String mVideoUrl;
    private boolean isError = false;

    private static MediaPlayerActivity mPalyer;

    private boolean isShow = false;// 确定退出是否显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);
        ButterKnife.bind(this);
        // Static reference for getInstance; onDestroy sets it back to null.
        mPalyer = this;
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);
        mVideoUrl = getIntent().getStringExtra("video_url");
        playVideo(mVideoUrl);
    }

    public static MediaPlayerActivity getInstance() {
        return mPalyer;
    }

    @OnClick(R.id.exit_play)
    public void exitPlay(View view) {
        finish();
        isShow = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen for any reason releases the shared player and ends the activity, so
        // coming back never resumes this video.
        MediaPlayerFactory.release();
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //设置在surface上面
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // do nothing
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // do nothing
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, final int vWidth, final int vHeight) {
        // do nothing
    }

    public void playVideo(String urlPath) {
        LogUtil.d("playVideo------------------urlPath=" + urlPath);
        // A null or empty URL hides the spinner and finishes without touching the player.
        if (urlPath == null || "".equals(urlPath)) {
            mProgressBar.setVisibility(View.GONE);
            finish();
        } else {
            try {
                isError = true;
                mMediaPlayer = MediaPlayerFactory.getInstance();
                // Resetting returns the shared player to idle so a new data source can be set. Any
                // exception thrown from here to prepareAsync is only printed, which leaves the
                // spinner hidden and the activity open.
                mMediaPlayer.reset();
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
                mMediaPlayer.setOnVideoSizeChangedListener(this);
                mMediaPlayer.setOnBufferingUpdateListener(this);
                mMediaPlayer.setLooping(false);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//音量类型
                mMediaPlayer.setScreenOnWhilePlaying(true);

                //设置播放源
                mMediaPlayer.setDataSource(urlPath);
                mMediaPlayer.prepareAsync();
                mProgressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Closes with a toast only when the position has reached the duration; an earlier
        // completion callback leaves the screen as it is.
        if (mMediaPlayer != null && mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()) {
            Toast.makeText(this, "视频播放完成", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mProgressBar.setVisibility(View.GONE);
        // Returning true consumes the error, so MediaPlayer does not follow it with onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // mp is the player this activity registered its listener on, so starting it starts
        // mMediaPlayer.
        mp.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerFactory.release();
        mPalyer = null;
    }

    final MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Info codes drive the spinner: buffering start shows it, the first video frame hides
            // it, and buffering end hides it only while playing. Any other code returns false as
            // not handled.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mProgressBar.setVisibility(View.VISIBLE);
                    return true;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mProgressBar.setVisibility(View.GONE);
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (mMediaPlayer.isPlaying()) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // Without a call to super, Back does not close the activity; it shows the exit panel on
        // odd presses and hides it on even ones.
        if (!isShow) {
            isShow = true;
            mExitContrl.setVisibility(View.VISIBLE);
        } else {
            isShow = false;
            mExitContrl.setVisibility(View.GONE);
        }
    }
}
