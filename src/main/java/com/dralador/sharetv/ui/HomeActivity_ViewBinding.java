/*
 * Connects HomeActivity's mShareCode to the share_code ImageView found under the given root, and
 * sets it back to null on unbind.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the view is missing or is not an ImageView, naming the field in the message.
    target.mShareCode = Utils.findRequiredViewAsType(source, R.id.share_code, "field 'mShareCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShareCode = null;

    this.target = null;
  }
}
