/*
 * Connects GuideActivity's mGuideViewPager to the guideViewPager view found under the given root,
 * and sets it back to null on unbind.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a NoScrollViewPager, naming the field in the
    // message.
    target.mGuideViewPager = Utils.findRequiredViewAsType(source, R.id.guideViewPager, "field 'mGuideViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuideViewPager = null;

    this.target = null;
  }
}
