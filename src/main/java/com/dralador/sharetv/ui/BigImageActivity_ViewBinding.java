/*
 * Butter Knife view binding for BigImageActivity: the constructor finds the image view, position
 * label and progress bar by id in the given root and assigns them to the activity's fields,
 * failing if one is missing or of another type; unbind nulls them and clears target.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class BigImageActivity_ViewBinding<T extends BigImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BigImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBigImg = Utils.findRequiredViewAsType(source, R.id.iv_big_img, "field 'ivBigImg'", ImageView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBigImg = null;
    target.tvIndex = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
