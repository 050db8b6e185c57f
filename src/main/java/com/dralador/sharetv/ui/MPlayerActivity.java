/*
 * Plays the video named by the "video_url" intent extra on a SurfaceView, using the shared
 * MediaPlayer from MediaPlayerFactory. onCreate binds views, hooks the surface callbacks and calls
 * playVideo, which resets the player, registers this activity as its listener and prepares it
 * asynchronously. onPrepared then starts playback, and surfaceCreated attaches the display. A
 * progress bar follows loading and buffering through the info listener. Back toggles an exit panel
 * whose button finishes the activity, onStop and onRestart pause and resume, and onDestroy
 * releases the shared player.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.sharetv.Consts;
import com.dralador.sharetv.R;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.MediaPlayerFactory;

public class MPlayerActivity extends Activity implements Consts,MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.pb_wait_play)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_exit)
    RelativeLayout mExitContrl;
    @BindView(R.id.exit_play)
    TextView mExitPlayView;
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mHolder;
    private String mMediaPath;
    private boolean isBackExit = false;
    private boolean isPausedOnStop = false;

    private static MPlayerActivity mPlayerActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);
        ButterKnife.bind(this);
        // Static reference read through getInstance; onDestroy clears it without checking which
        // instance it holds.
        mPlayerActivity = this;
        mHolder = mMediaSurfaceView.getHolder();
        // playVideo runs before the surface exists, so the display is attached later, in
        // surfaceCreated.
        mHolder.addCallback(this);
        setListener();
        mMediaPath = getIntent().getStringExtra("video_url");
        playVideo(mMediaPath);
    }

    private void setListener(){
        mExitPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Consuming Back here keeps the default handler from closing the screen; the panel
                // alternates, so the first press shows it, the second hides it and the third shows
                // it again.
                if (!isBackExit){
                    mExitContrl.setVisibility(View.VISIBLE);
                }else{
                    mExitContrl.setVisibility(View.GONE);
                }
                isBackExit = !isBackExit ? true : false;
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public static MPlayerActivity getInstance() {
        return mPlayerActivity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(mHolder);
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
        // A null or empty URL hides the spinner and closes the activity without touching the
        // player.
        if (urlPath == null || "".equals(urlPath)) {
            mProgressBar.setVisibility(View.GONE);
            finish();
        } else {
            try {
                mMediaPlayer = MediaPlayerFactory.getInstance();
                // reset returns the shared player to its idle state, so setDataSource is allowed
                // whatever the player was doing before.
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

                mMediaPlayer.setDataSource(urlPath);
                // prepareAsync returns at once and playback begins in onPrepared. If any call
                // above throws, the exception is only printed and the spinner is never shown.
                mMediaPlayer.prepareAsync();
                mProgressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Finishes only when the reported position has reached the duration; for a 60000 ms video
        // whose completion arrives at 59000 ms, the screen stays open.
        if (mMediaPlayer != null && mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()) {
            Toast.makeText(this, "视频播放完成", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mProgressBar.setVisibility(View.GONE);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mMediaPlayer.start();
    }

    /**
     * Home or another app pauses the video; it plays on when the screen comes back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The flag records that this activity did the pausing, so onRestart resumes playback only
        // in that case and leaves a video that was paused for any other reason alone.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPausedOnStop = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isPausedOnStop) {
            isPausedOnStop = false;
            mMediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerFactory.release();
        mPlayerActivity = null;
    }

    final MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                // Buffering start shows the spinner, and the first rendered frame hides it.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mProgressBar.setVisibility(View.VISIBLE);
                    return true;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mProgressBar.setVisibility(View.GONE);
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // Buffering end hides the spinner only while the player reports that it is
                    // playing; other info codes return false as unhandled.
                    if (mMediaPlayer.isPlaying()) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    return true;
            }
            return false;
        }
    };
}
