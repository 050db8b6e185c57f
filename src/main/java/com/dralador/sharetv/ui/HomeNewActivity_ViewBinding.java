/*
 * ButterKnife binding for HomeNewActivity. The constructor looks up four views in source by id and
 * assigns them to the activity's package-visible fields; findRequiredViewAsType fails when an id
 * is missing or has the wrong type. unbind nulls those fields and clears target.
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

public class HomeNewActivity_ViewBinding<T extends HomeNewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HomeNewActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mShareCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'mShareCode'", ImageView.class);
        target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackgroundView'", ImageView.class);
        target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mAppVersion'", TextView.class);
        target.mExitButton = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'mExitButton'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mShareCode = null;
        target.mBackgroundView = null;
        target.mAppVersion = null;
        target.mExitButton = null;

        this.target = null;
    }
}
