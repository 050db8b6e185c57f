/*
 * Connects PPTActivity's webView to the web_view WebView found under the given root, and sets it
 * back to null on unbind.
 */
package com.dralador.sharetv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class PPTActivity_ViewBinding<T extends PPTActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PPTActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a WebView, naming the field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
