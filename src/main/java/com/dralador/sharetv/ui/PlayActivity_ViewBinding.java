/*
 * Connects PlayActivity's view fields to the views of its layout and releases them again. The
 * constructor looks up each view by id under the source view and stores it on the target. unbind
 * clears those same fields so the activity no longer holds its views. The constructor must run
 * after the layout is in place, and unbind may run only once per binding.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public PlayActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class. The quoted field name is used in that error message.
        target.mSeekTitle = Utils.findRequiredViewAsType(source, R.id.seek_title, "field 'mSeekTitle'", TextView.class);
        target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
        // Panels fetched with findRequiredView are kept as plain View, so only their presence is
        // checked, not their type.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The set of fields cleared here must match the set the constructor fills, so a field
        // added to one needs adding to the other.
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

        this.target = null;
    }
}
