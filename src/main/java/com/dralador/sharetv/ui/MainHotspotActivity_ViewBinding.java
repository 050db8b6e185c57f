/*
 * Binds the six view fields that MainHotspotActivity marks with @BindView, looking each up by id
 * in the given root view and casting it to the field's type, and clears them again on unbind.
 * ButterKnife.bind in the activity's onCreate reaches this class, so the views are set before
 * checkWifi runs.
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

public class MainHotspotActivity_ViewBinding<T extends MainHotspotActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainHotspotActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, naming the field in the message.
    target.mPageViewPager = Utils.findRequiredViewAsType(source, R.id.page_viewpager, "field 'mPageViewPager'", CircleViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.mShareCode = Utils.findRequiredViewAsType(source, R.id.san_code, "field 'mShareCode'", ImageView.class);
    target.apkVersionView = Utils.findRequiredViewAsType(source, R.id.apk_version, "field 'apkVersionView'", TextView.class);
    target.mTvNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNameView'", TextView.class);
    target.mWifiNameView = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mWifiNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPageViewPager = null;
    target.mCircleIndicator = null;
    target.mShareCode = null;
    target.apkVersionView = null;
    target.mTvNameView = null;
    target.mWifiNameView = null;

    this.target = null;
  }
}
