/*
 * ButterKnife binding for SettingShowDialog. The constructor looks up each view by id in the
 * source view and writes it into the dialog's matching field. unbind sets those fields to null and
 * drops the target, and a second call throws.
 */
package com.dralador.sharetv.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.sharetv.R;

public class SettingShowDialog_ViewBinding<T extends SettingShowDialog> implements Unbinder {
    /**
     * The dialog being bound. It is null after unbind, and unbind checks for that.
     */
    protected T target;

    @UiThread
    public SettingShowDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mLoadingControlView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingControlView'", RelativeLayout.class);
        target.mConnectControlView = Utils.findRequiredViewAsType(source, R.id.connect_control, "field 'mConnectControlView'", RelativeLayout.class);
        target.mConnectTitleView = Utils.findRequiredViewAsType(source, R.id.loading_title, "field 'mConnectTitleView'", TextView.class);
        target.mImageStatusView = Utils.findRequiredViewAsType(source, R.id.icon_status, "field 'mImageStatusView'", ImageView.class);
        target.mTitleStatusView = Utils.findRequiredViewAsType(source, R.id.title_status, "field 'mTitleStatusView'", TextView.class);
        target.mConnnectSuccessControlView = Utils.findRequiredViewAsType(source, R.id.connect_success_control, "field 'mConnnectSuccessControlView'", LinearLayout.class);
        target.mTvNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNameView'", TextView.class);
        target.mWifiNameView = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'mWifiNameView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoadingControlView = null;
        target.mConnectControlView = null;
        target.mConnectTitleView = null;
        target.mImageStatusView = null;
        target.mTitleStatusView = null;
        target.mConnnectSuccessControlView = null;
        target.mTvNameView = null;
        target.mWifiNameView = null;

        // Cleared last, after every field is nulled, so later calls see the bindings as released.
        this.target = null;
    }
}
