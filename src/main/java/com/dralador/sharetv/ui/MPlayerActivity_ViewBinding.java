/*
 * Binds MPlayerActivity's four views by id into its fields; on unbind it nulls them and drops the
 * target, and a second unbind throws. Each description string names the field in the exception
 * thrown when its id is missing from source.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class MPlayerActivity_ViewBinding<T extends MPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_wait_play, "field 'mProgressBar'", ProgressBar.class);
    // rl_exit is the panel that the Back key toggles; exit_play is the button whose click listener
    // the activity sets itself, in setListener.
    target.mExitContrl = Utils.findRequiredViewAsType(source, R.id.rl_exit, "field 'mExitContrl'", RelativeLayout.class);
    target.mExitPlayView = Utils.findRequiredViewAsType(source, R.id.exit_play, "field 'mExitPlayView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMediaSurfaceView = null;
    target.mProgressBar = null;
    target.mExitContrl = null;
    target.mExitPlayView = null;

    this.target = null;
  }
}
