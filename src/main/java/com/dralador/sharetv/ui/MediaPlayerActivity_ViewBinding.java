/*
 * Binds MediaPlayerActivity's three views by id and wires the exit_play button to its exitPlay
 * method. unbind nulls the fields, removes that click listener and drops the target, throwing if
 * it runs twice.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class MediaPlayerActivity_ViewBinding<T extends MediaPlayerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener, since the button has no field on the
   * activity.
   */
  private View exitPlayView;

  @UiThread
  public MediaPlayerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_wait_play, "field 'mProgressBar'", ProgressBar.class);
    target.mExitContrl = Utils.findRequiredViewAsType(source, R.id.rl_exit, "field 'mExitContrl'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.exit_play, "method 'exitPlay'");
    exitPlayView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches exitPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitPlay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMediaSurfaceView = null;
    target.mProgressBar = null;
    target.mExitContrl = null;

    exitPlayView.setOnClickListener(null);
    exitPlayView = null;

    this.target = null;
  }
}
