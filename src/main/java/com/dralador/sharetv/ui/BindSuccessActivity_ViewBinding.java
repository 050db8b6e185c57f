/*
 * Butter Knife view binding for BindSuccessActivity: the constructor finds the title text and OK
 * button by id in the given root and assigns them to the activity's fields; unbind nulls them and
 * clears target.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class BindSuccessActivity_ViewBinding<T extends BindSuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBindTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_title, "field 'mBindTitle'", TextView.class);
    target.mBtnOkImg = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOkImg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBindTitle = null;
    target.mBtnOkImg = null;

    this.target = null;
  }
}
