/*
 * ButterKnife view binding for MainBluetoothActivity: the constructor fills the activity's six
 * @BindView fields from the inflated view, and unbind sets them and the stored target back to
 * null.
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
import com.dralador.sharetv.view.CircleIndicator;
import com.dralador.sharetv.view.CircleViewPager;

public class MainBluetoothActivity_ViewBinding<T extends MainBluetoothActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainBluetoothActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, and
    // the message names the field.
    target.mPageViewPager = Utils.findRequiredViewAsType(source, R.id.page_viewpager, "field 'mPageViewPager'", CircleViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.apkVersionView = Utils.findRequiredViewAsType(source, R.id.apk_version, "field 'apkVersionView'", TextView.class);
    target.mTvNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNameView'", TextView.class);
    target.mWifiNameView = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mWifiNameView'", TextView.class);
    target.mShareCode = Utils.findRequiredViewAsType(source, R.id.san_code, "field 'mShareCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPageViewPager = null;
    target.mCircleIndicator = null;
    target.apkVersionView = null;
    target.mTvNameView = null;
    target.mWifiNameView = null;
    target.mShareCode = null;

    this.target = null;
  }
}
