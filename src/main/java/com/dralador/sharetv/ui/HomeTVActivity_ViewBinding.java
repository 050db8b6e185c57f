/*
 * Binds the two annotated views of HomeTVActivity: the constructor looks them up in the source
 * view and assigns them to the target's fields, failing when either is missing or of the wrong
 * type, and unbind clears them.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class HomeTVActivity_ViewBinding<T extends HomeTVActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeTVActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackgroundView'", ImageView.class);
    target.mHomeViewPage = Utils.findRequiredViewAsType(source, R.id.homeViewPage, "field 'mHomeViewPage'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBackgroundView = null;
    target.mHomeViewPage = null;

    this.target = null;
  }
}
