/*
 * Butter Knife view binding for ApkDownloadActivity: the constructor finds the QR image and
 * version text by id in the given root view and writes them into the activity's fields, failing if
 * one is missing or of another type, and unbind nulls those fields again.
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

public class ApkDownloadActivity_ViewBinding<T extends ApkDownloadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApkDownloadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhoneCodeView = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'mPhoneCodeView'", ImageView.class);
    target.apkVersionView = Utils.findRequiredViewAsType(source, R.id.apk_version, "field 'apkVersionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneCodeView = null;
    target.apkVersionView = null;

    this.target = null;
  }
}
