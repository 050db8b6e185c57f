/*
 * Binds the views of the ad-playing screen to fields of the target activity and routes clicks on
 * the iv_bobby view to its onViewClicked method. The constructor looks up each view by id in the
 * given root and stores it in the matching field. unbind later nulls those same fields, removes
 * the click listener and marks the binding as cleared. Binding must happen after the layout
 * holding these ids has been inflated into source.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

import pl.droidsonroids.gif.GifImageView;

public class PlayWithADActivity_ViewBinding<T extends PlayWithADActivity> implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View ivBobbyView;

  @UiThread
  public PlayWithADActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.rl_video_view, "field 'mVideoLayout'", RelativeLayout.class);
    target.mSeekTitle = Utils.findRequiredViewAsType(source, R.id.seek_title, "field 'mSeekTitle'", TextView.class);
    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mQuitPanelRoot = Utils.findRequiredView(source, R.id.quit_view, "field 'mQuitPanelRoot'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_wait_play, "field 'mProgressBar'", ProgressBar.class);
    target.mSeekPanelRoot = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekPanelRoot'", RelativeLayout.class);
    target.mSeekBarPanel = Utils.findRequiredView(source, R.id.seek_bar_panel, "field 'mSeekBarPanel'");
    target.mSeekCenterImage = Utils.findRequiredViewAsType(source, R.id.large_pause, "field 'mSeekCenterImage'", ImageView.class);
    target.mSeekLeftImage = Utils.findRequiredViewAsType(source, R.id.seek, "field 'mSeekLeftImage'", ImageView.class);
    target.mCurrentTimeText = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'mCurrentTimeText'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mSeekEndTimeText = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mSeekEndTimeText'", TextView.class);
    target.mSeekBottomPanel = Utils.findRequiredView(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'");
    target.mBitrateCountView = Utils.findRequiredViewAsType(source, R.id.bitrate_count, "field 'mBitrateCountView'", TextView.class);
    target.mAdImgViewpager = Utils.findRequiredViewAsType(source, R.id.adimg_viewpager, "field 'mAdImgViewpager'", ViewPager.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mAdLayout'", FrameLayout.class);
    target.mAdCountDownTime = Utils.findRequiredViewAsType(source, R.id.ad_countdowntime, "field 'mAdCountDownTime'", TextView.class);
    target.mChinnalNameView = Utils.findRequiredViewAsType(source, R.id.adChinnalName, "field 'mChinnalNameView'", TextView.class);
    target.mRlChinnalView = Utils.findRequiredViewAsType(source, R.id.rlChinnal, "field 'mRlChinnalView'", RelativeLayout.class);
    // The description names both the field and the method because this one view supplies both, and
    // it appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_bobby, "field 'ivBobby' and method 'onViewClicked'");
    // Checks that the found view is a GifImageView before it is stored in the field.
    target.ivBobby = Utils.castView(view, R.id.iv_bobby, "field 'ivBobby'", GifImageView.class);
    ivBobbyView = view;
    // The debouncing listener drops a click that arrives before its reset has run on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoLayout = null;
    target.mSeekTitle = null;
    target.mMediaSurfaceView = null;
    target.mQuitPanelRoot = null;
    target.mProgressBar = null;
    target.mSeekPanelRoot = null;
    target.mSeekBarPanel = null;
    target.mSeekCenterImage = null;
    target.mSeekLeftImage = null;
    target.mCurrentTimeText = null;
    target.mSeekBar = null;
    target.mSeekEndTimeText = null;
    target.mSeekBottomPanel = null;
    target.mBitrateCountView = null;
    target.mAdImgViewpager = null;
    target.mAdLayout = null;
    target.mAdCountDownTime = null;
    target.mChinnalNameView = null;
    target.mRlChinnalView = null;
    target.ivBobby = null;

    // Removing the listener drops the view's reference to the anonymous listener and through it to
    // the target.
    ivBobbyView.setOnClickListener(null);
    ivBobbyView = null;

    this.target = null;
  }
}
