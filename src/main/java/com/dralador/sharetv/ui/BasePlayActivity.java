/*
 * Playback screen driven by D-pad and Back keys: dispatchKeyEvent maps each key-down to
 * switchPanel, which moves mState among none, seek, pause and quit and shows the matching panel as
 * root focus group. Seek steps pile up in mTempPosition through playSeek and are applied by a
 * delayed SEEK_END message on mHandlerHost, which then schedules MEDIA_NONE to hide the panels and
 * resume three seconds later. Buffering events from the player show or hide the progress bar.
 * release() clears pending messages and frees the player when the activity is destroyed.
 */
package com.dralador.sharetv.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.dralador.sharetv.R;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.Util;

import java.io.IOException;

/**
 * Base playback screen; subclasses set mCurrentMediaPlayer and mMediaType and call initPanel
 * before any key reaches switchPanel. Started on its own with a "video_url", it does so itself.
 */
public class BasePlayActivity extends BaseActivity {

  /**
   * Each left or right seek step moves the target by 15000 ms, i.e. 15 s.
   */
  protected final static int STATE_SEEK_MESC = 15000;
  protected final static int STATE_DELAYED_TIME_1 = 1000;
  protected final static int STATE_DELAYED_TIME_2 = 2000;
  protected final static int STATE_DELAYED_TIME_3 = 3000;
  /**
   * 60000 ms, i.e. one minute, used as the delay of the buffering-start message.
   */
  protected final static int STATE_DELAYED_TIME_6 = 60000;

  /**
   * Values of mState; switchPanel sets STATE_NONE, STATE_REPLAY, STATE_QUIT and STATE_SEEK, and
   * SeekPanel sets STATE_PAUSE.
   */
  protected final static int STATE_NONE = 0;
  protected final static int STATE_REPLAY = 1;
  protected final static int STATE_SEEK = 2;
  protected final static int STATE_QUIT = 3;
  protected final static int STATE_SERIES = 4;
  protected final static int STATE_COLLECTION = 5;
  protected final static int STATE_PAUSE = 6;
  /**
   * Message codes for mHandlerHost, numbered apart from the state values.
   */
  protected final static int SEEK_END = 1001;
  protected final static int MEDIA_NONE = 1002;
  protected final static int MEDIA_INFO_BUFFERING_START = 1003;
  protected final static int MEDIA_BITRATE = 1004;

  @BindView(R.id.video_view)
  SurfaceView mMediaSurfaceView;

  @BindView(R.id.quit_view)
  View mQuitPanelRoot;

  @BindView(R.id.seek_view)
  RelativeLayout mSeekPanelRoot;
  @BindView(R.id.seek)
  ImageView mSeekLeftImage;
  @BindView(R.id.large_pause)
  ImageView mSeekCenterImage;

  @BindView(R.id.seek_title)
  TextView mSeekTitle;
  @BindView(R.id.time_current)
  TextView mCurrentTimeText;
  @BindView(R.id.end_time)
  TextView mSeekEndTimeText;
  @BindView(R.id.bitrate_count)
  TextView mBitrateCountView;
  @BindView(R.id.seek_bar)
  SeekBar mSeekBar;


  @BindView(R.id.seek_bottom_panel)
  View mSeekBottomPanel;
  @BindView(R.id.seek_bar_panel)
  View mSeekBarPanel;
  @BindView(R.id.pb_wait_play)
  ProgressBar mProgressBar;


  /**
   * Chooses which single quit button QuitMenu shows; null falls back to the quit button.
   */
  protected String mVideoType = null;
  protected String mMediaType;
  protected PlayPanel mQuitPanel;
  protected PlayPanel mSeekPanel;
  protected OTVPlayer mCurrentMediaPlayer;
  protected int mEventId = 0;
  /**
   * Current panel state; dispatchKeyEvent reads it to choose which key table applies.
   */
  protected int mState;
  protected QuitMenu mQuitMenu;
  /**
   * While true, playSeek ignores seek steps.
   */
  protected boolean isCompletion = false;
  /**
   * Pending seek target in ms, built up by playSeek, then applied and reset to 0 by SEEK_END.
   */
  protected int mTempPosition = 0;
  /**
   * True until the first step of a seek burst, which starts mTempPosition from the live position;
   * SEEK_END sets it back to true.
   */
  protected boolean isFirstSeek = true;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Subclasses may return another layout, but it must hold every id bound below.
    setContentView(setContentLayout());
    ButterKnife.bind(this);
    String url = getIntent().getStringExtra("video_url");
    if (url != null) {
      initPlayer(url);
    }
  }

  /**
   * Plays url on an OTVPlayer of its own; the quit buttons follow "video_type" and live media
   * ("media_type" media_live) gets no seek panel, as in PlayActivity.
   */
  private void initPlayer(String url) {
    mVideoType = getIntent().getStringExtra("video_type");
    mMediaType = getIntent().getStringExtra("media_type");
    // Panels are built before the player is set, and dispatchKeyEvent acts only once the player is
    // non-null, so no key reaches switchPanel without mQuitMenu and the panels.
    initPanel();
    mCurrentMediaPlayer = new OTVPlayer(this);
    mCurrentMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
    mCurrentMediaPlayer.setOnPreparedListener(new OTVPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(OTVPlayer mp) {
        // Playback starts as soon as preparation ends, then the seek bar is filled with the
        // now-known duration.
        mp.start();
        mProgressBar.setVisibility(View.GONE);
        refreshSeekBar();
      }
    });
    mMediaSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        // The surface can arrive after the player is released and nulled, hence the check.
        if (mCurrentMediaPlayer != null) {
          mCurrentMediaPlayer.setDisplay(holder);
        }
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
      }
    });
    try {
      // On IOException the stack trace is printed and the player stays unprepared.
      mCurrentMediaPlayer.setDataSource(url);
      mCurrentMediaPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pending handler messages are cleared before the player is freed.
    release();
  }

  protected int setContentLayout() {
    return R.layout.activity_play;
  }

  protected void initPanel() {
    mQuitPanel = new QuitPanel(mQuitPanelRoot);
    // Both panels start hidden; each show() makes its panel the root focus group.
    mSeekPanel = new SeekPanel(mSeekPanelRoot);
    mQuitPanel.hide();
    mSeekPanel.hide();
  }

  /**
   * onInfo Listener
   */
  final OTVPlayer.OnInfoListener onInfoToPlayStateListener = new OTVPlayer.OnInfoListener() {

    @Override
    public boolean onInfo(OTVPlayer mp, int what, int extra) {
      // Returns true only for the three events handled here, false otherwise so the player treats
      // the rest.
      boolean handlerResult = true;
      switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
          LogUtil.d("PlayActivity------buffering-start");
          mProgressBar.setVisibility(View.VISIBLE);
          // Queued for 60 s later; BUFFERING_END removes it if buffering ends first.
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
          handlerResult = false;
          break;
      }
      return handlerResult;
    }
  };

  /**
   * Created with no looper argument, so it runs on the thread that builds the activity.
   */
  protected Handler mHandlerHost = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SEEK_END:
          if (mCurrentMediaPlayer != null) {
            int duration = mCurrentMediaPlayer.getDuration();
            // Applies the collected target, e.g. two right steps from 90000 ms seek to 120000 ms.
            mCurrentMediaPlayer.seekTo(mTempPosition);
            LogUtil.d("mHandlerHost------------duration=" + duration + " mTempPosition="
                + mTempPosition);
          }
          isFirstSeek = true;
          mTempPosition = 0;
          mHandlerHost.removeMessages(MEDIA_NONE);
          // Panels hide 3 s after the seek lands, unless a new seek step removes this message
          // first.
          mHandlerHost.sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_3);
          break;
        case MEDIA_NONE:
          switchPanel(STATE_NONE, null);
          break;
      }
    }
  };

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean handle = true;
    int keycode = event.getKeyCode();
    // Only key-down events with a player are handled; every other event, including key-up, returns
    // true as consumed without reaching super.
    if (event.getAction() == KeyEvent.ACTION_DOWN && mCurrentMediaPlayer != null) {
      // With no panel showing, left and right start a seek, center pauses only while playing, up
      // and down are swallowed and Back opens the quit panel.
      if (mState == STATE_NONE) {
        switch (keycode) {
          case KeyEvent.KEYCODE_DPAD_LEFT:
            if (mCurrentMediaPlayer != null) {
              switchPanel(STATE_SEEK, Dir.W);
            }
            break;
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (mCurrentMediaPlayer != null) {
              switchPanel(STATE_SEEK, Dir.E);
            }
            break;
          case KeyEvent.KEYCODE_DPAD_CENTER:
            if (mCurrentMediaPlayer != null && mCurrentMediaPlayer.isPlaying()) {
              switchPanel(STATE_SEEK, Dir.S);
            }
            break;
          case KeyEvent.KEYCODE_DPAD_DOWN:
          case KeyEvent.KEYCODE_DPAD_UP:
            break;
          case KeyEvent.KEYCODE_BACK:
            switchPanel(STATE_QUIT, null);
            break;
          default:
            handle = super.dispatchKeyEvent(event);
            break;
        }
      } else {
        // With a panel showing, left and right seek only from STATE_PAUSE and otherwise pass to
        // super.
        switch (keycode) {
          case KeyEvent.KEYCODE_DPAD_LEFT:
            if (mState == STATE_PAUSE) {
              switchPanel(STATE_SEEK, Dir.W);
            } else {
              handle = super.dispatchKeyEvent(event);
            }
            break;
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (mState == STATE_PAUSE) {
              LogUtil.d(
                  "dispatchKeyEvent-----------------event=" + keycode + "--- right----state" + mState);
              switchPanel(STATE_SEEK, Dir.E);
            } else {
              handle = super.dispatchKeyEvent(event);
            }
            break;
          case KeyEvent.KEYCODE_DPAD_CENTER:
            LogUtil.d("dispatchKeyEvent------enter----state=" + mState);
            // Center while seeking pauses through Dir.S; from STATE_PAUSE it resumes through
            // STATE_NONE and the key still passes to super.
            if (mState == STATE_SEEK) {
              switchPanel(STATE_SEEK, Dir.S);
            } else {
              if (mState == STATE_PAUSE) {
                switchPanel(STATE_NONE, null);
              }
              handle = super.dispatchKeyEvent(event);
            }
            break;
          case KeyEvent.KEYCODE_DPAD_DOWN:
          case KeyEvent.KEYCODE_DPAD_UP:
            break;
          case KeyEvent.KEYCODE_BACK:
            // Back from any panel closes it and resumes playback.
            switchPanel(STATE_NONE, null);
            break;
          default:
            handle = super.dispatchKeyEvent(event);
            break;
        }
      }
    }
    return handle;
  }

  private void switchPanel(int state, Dir dir) {
    // The cast assumes the root focus group is a PlayPanel or null, as show() and STATE_NONE set
    // it.
    PlayPanel panel = (PlayPanel) getRootFocusGroup();
    mProgressBar.setVisibility(View.GONE);
    switch (state) {
      case STATE_NONE:
        mState = state;
        if (panel != null)
          panel.hide();
        // Resumes playback and clears root focus so no panel keeps key focus.
        playStart();
        setRootFocusGroup(null);
        clearViewHide();
        break;
      case STATE_REPLAY:
        mState = state;
        // Needs a root focus group already set, or this throws NullPointerException.
        getRootFocusGroup().onFocusChange(Dir.E);
        break;
      case STATE_QUIT:
        mState = state;
        // setHasNext rebuilds the visible button from mVideoType each time the quit panel opens.
        mQuitMenu.setHasNext(false);
        mQuitPanel.show();
        mQuitPanel.onFocusChange(Dir.E);
        mSeekTitle.setVisibility(View.INVISIBLE);
        // Live media keeps playing behind the quit panel; other media pause.
        if (!"media_live".equals(mMediaType)) {
          playPause();
        }
        break;
      case STATE_SEEK:
        // Live media ignores seek requests, leaving mState unchanged.
        if (!"media_live".equals(mMediaType)) {
          mState = STATE_SEEK;
          mSeekPanel.show();
          mSeekCenterImage.setVisibility(View.VISIBLE);
          mSeekBottomPanel.setVisibility(View.VISIBLE);
          if (dir != null) {
            if (dir == Dir.E || dir == Dir.W) {
              mSeekBarPanel.setVisibility(View.VISIBLE);
            } else if (dir == Dir.S) {
              mSeekBarPanel.setVisibility(View.VISIBLE);
            }
            // SeekPanel.onFocusChange steps the seek for E and W and pauses for S.
            mSeekPanel.onFocusChange(dir);
          }
        }
        break;
      default:
        break;
    }
  }

  private void clearViewHide() {
    mSeekTitle.setVisibility(View.GONE);
    mSeekPanelRoot.setVisibility(View.GONE);
    mSeekBottomPanel.setVisibility(View.GONE);
    mSeekBarPanel.setVisibility(View.GONE);
    mSeekCenterImage.setVisibility(View.GONE);
  }

  private void playSeek(boolean forward) {
    // Each step also resumes a paused player, so seeking from pause plays again.
    if (!isCompletion) {
      if (!mCurrentMediaPlayer.isPlaying()) {
        mCurrentMediaPlayer.start();
      }

      // Later steps within the 1 s window add to the pending target instead of rereading the
      // position.
      if (isFirstSeek) {
        isFirstSeek = false;
        mTempPosition = mCurrentMediaPlayer.getCurrentPosition();
      }
      if (forward) {
        mTempPosition += STATE_SEEK_MESC;
      } else {
        mTempPosition -= STATE_SEEK_MESC;
      }
      // Clamped to the range 0 to duration, e.g. a back step at 8000 ms gives -7000, stored as 0.
      if (mTempPosition >= mCurrentMediaPlayer.getDuration()) {
        mTempPosition = mCurrentMediaPlayer.getDuration();
      } else if (mTempPosition < 0) {
        mTempPosition = 0;
      }
      // Restarting SEEK_END on each step means only the last step of a burst, 1 s after it,
      // triggers the real seek.
      mHandlerHost.removeMessages(MEDIA_NONE);
      mHandlerHost.removeMessages(SEEK_END);
      mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1);
      refreshSeekBarTemp();
    }
  }

  /**
   * Shows the live position and duration; refreshSeekBarTemp shows the pending target instead.
   */
  protected void refreshSeekBar() {
    if (mCurrentMediaPlayer != null) {
      mSeekBar.setMax(mCurrentMediaPlayer.getDuration());
      mSeekBar.setProgress(mCurrentMediaPlayer.getCurrentPosition());
      mCurrentTimeText.setText(Util.getPlayTime(mCurrentMediaPlayer.getCurrentPosition()));
      mSeekEndTimeText.setText(Util.getPlayTime(mCurrentMediaPlayer.getDuration()));
    }
  }

  /**
   * Needs a non-null player; only playSeek calls it, after already using the player.
   */
  private void refreshSeekBarTemp() {
    mSeekBar.setMax(mCurrentMediaPlayer.getDuration());
    mSeekBar.setProgress(mTempPosition);
    mCurrentTimeText.setText(Util.getPlayTime(mTempPosition));
    mSeekEndTimeText.setText(Util.getPlayTime(mCurrentMediaPlayer.getDuration()));
  }

  public void playPause() {
    if (mCurrentMediaPlayer != null && mCurrentMediaPlayer.isPlaying()) {
      mCurrentMediaPlayer.pause();
    }
  }

  public void playStart() {
    if (mCurrentMediaPlayer != null && !mCurrentMediaPlayer.isPlaying()) {
      mCurrentMediaPlayer.start();
    }
  }

  /**
   * All four message codes are removed first so no queued seek or panel change runs after release.
   */
  protected void release() {
    mHandlerHost.removeMessages(MEDIA_NONE);
    mHandlerHost.removeMessages(SEEK_END);
    mHandlerHost.removeMessages(MEDIA_INFO_BUFFERING_START);
    mHandlerHost.removeMessages(MEDIA_BITRATE);
    if (mCurrentMediaPlayer != null) {
      mCurrentMediaPlayer.release();
      mCurrentMediaPlayer = null;
    }
  }

  /**
   * [对话框view]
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

    /**
     * The panel holding root focus is hidden before this one takes it, so showing one panel hides
     * the other.
     */
    public void show() {
      shown = false;
      rootView.setVisibility(View.VISIBLE);
      if (getRootFocusGroup() != this) {
        if (getRootFocusGroup() != null) {
          PlayPanel root = (PlayPanel) getRootFocusGroup();
          root.hide();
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
      mQuitMenu = new QuitMenu(view);
      // The quit panel has one focus cell, the menu, whose own group holds the visible button.
      setGroup(new Focusable[][] { { mQuitMenu } });
    }
  }

  private class SeekPanel extends PlayPanel {

    public SeekPanel(View view) {
      super(view);
    }

    @Override
    public boolean onFocusChange(Dir to) {
      if (to == Dir.E || to == Dir.W) {
        playSeek((to == Dir.E) ? true : false);
      } else {
        if (to == Dir.S) {
          mState = STATE_PAUSE;
          playPause();
          refreshSeekBar();
        } else {
          mState = STATE_PAUSE;
          playPause();
          refreshSeekBar();
        }
      }

      changeSeekImage(to);
      return true;
    }

    @Override
    public void onFocusEnter(Dir originDir) {
      super.onFocusEnter(originDir);
    }

    /**
     * Directions other than W, E and S leave the icons unchanged.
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
      if (mCurrentMediaPlayer.isPlaying()) {
        playPause();
      } else {
        switchPanel(STATE_NONE, null);
      }
    }
  }

  class QuitMenu extends DelegatedFocusGroup {
    TextView mQuitBtQuit;
    TextView mQuitBtExit;
    TextView mQuitBtExitPlay;

    public QuitMenu(View view) {
      mQuitBtQuit = (TextView) view.findViewById(R.id.quit);
      mQuitBtExit = (TextView) view.findViewById(R.id.exit);
      mQuitBtExitPlay = (TextView) view.findViewById(R.id.exit_play);
    }

    /**
     * Shows exactly one button: video_type_screen keeps exit, video_type_normal keeps exit_play,
     * and anything else, null included, keeps quit. The group is rebuilt so focus can only land on
     * that button.
     */
    public void setHasNext(boolean hasNext) {
      mQuitBtExit.setVisibility(View.VISIBLE);
      mQuitBtExitPlay.setVisibility(View.VISIBLE);
      mQuitBtQuit.setVisibility(View.VISIBLE);
      if (mVideoType != null && mVideoType.equals("video_type_screen")) {
        mQuitBtQuit.setVisibility(View.GONE);
        mQuitBtExitPlay.setVisibility(View.GONE);
        setGroup(new View[][] { { mQuitBtExit } });
      } else if (mVideoType != null && mVideoType.equals("video_type_normal")) {
        mQuitBtQuit.setVisibility(View.GONE);
        mQuitBtExit.setVisibility(View.GONE);
        setGroup(new View[][] { { mQuitBtExitPlay } });
      } else {
        mQuitBtExit.setVisibility(View.GONE);
        mQuitBtExitPlay.setVisibility(View.GONE);
        setGroup(new View[][] { { mQuitBtQuit } });
      }
    }

    @Override
    protected void onChildFocusEnter(View child, Dir originDir) {
      super.onChildFocusEnter(child, originDir);
      // Focus gets the focused background; onChildFocusLost restores the normal one.
      child.setBackgroundResource(R.drawable.btn_round_rect_blue_focused);
    }

    @Override
    protected void onChildFocusLost(View child, Dir identifier) {
      super.onChildFocusLost(child, identifier);
      child.setBackgroundResource(R.drawable.btn_round_rect_blue_normal);
    }

    @Override
    protected void onChildFocusClicked(View child) {
      super.onChildFocusClicked(child);
      if (mCurrentMediaPlayer != null) {
      }
      // Each of the three buttons finishes the activity, whose onDestroy then releases the player.
      if (child == mQuitBtExit) {
        finish();
      } else if (child == mQuitBtQuit) {
        // 退出客户端
        finish();
      } else if (child == mQuitBtExitPlay) {
        // 退出反复播放
        finish();
      }
    }
  }
}
