/*
 * Binds the seven views of the recommendation detail screen to fields of the target activity. The
 * constructor finds each id in the given root and fails on the first id that is missing. unbind
 * nulls the same seven fields and clears target, so any later unbind call throws instead of
 * running twice.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class RecommendDetailActivity_ViewBinding<T extends RecommendDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPosterImageView = Utils.findRequiredViewAsType(source, R.id.posterImage, "field 'mPosterImageView'", ImageView.class);
    target.mStillImageView = Utils.findRequiredViewAsType(source, R.id.stillImage, "field 'mStillImageView'", ImageView.class);
    target.mThumbImageView = Utils.findRequiredViewAsType(source, R.id.thumbImage, "field 'mThumbImageView'", ImageView.class);
    target.mHorizontalImageView = Utils.findRequiredViewAsType(source, R.id.horizontalImage, "field 'mHorizontalImageView'", ImageView.class);
    target.mVerticalImageView = Utils.findRequiredViewAsType(source, R.id.verticalImage, "field 'mVerticalImageView'", ImageView.class);
    target.mRecommendNameView = Utils.findRequiredViewAsType(source, R.id.recommendName, "field 'mRecommendNameView'", TextView.class);
    target.mRecommendRemarkView = Utils.findRequiredViewAsType(source, R.id.recommendRemark, "field 'mRecommendRemarkView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPosterImageView = null;
    target.mStillImageView = null;
    target.mThumbImageView = null;
    target.mHorizontalImageView = null;
    target.mVerticalImageView = null;
    target.mRecommendNameView = null;
    target.mRecommendRemarkView = null;

    this.target = null;
  }
}
