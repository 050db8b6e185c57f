/*
 * Confirms a device binding: the title comes from the bind_title format string and the
 * "device_name" intent extra, and a single OK button closes the screen by click or through the
 * focus group. A static reference exposes the live screen so other code can change the title with
 * setText while it is in front. onPause clears that reference and finishes, so the screen never
 * outlives leaving the foreground.
 */
package com.dralador.sharetv.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.ui.focus.DelegatedFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.utils.LogUtil;

public class BindSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_bind_title)
    TextView mBindTitle;

    @BindView(R.id.btn_ok)
    RelativeLayout mBtnOkImg;

    private static BindSuccessActivity bindSuccessActivity;

    private BindSuccessFocusable mBindFocusable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_success);
        ButterKnife.bind(this);
        bindSuccessActivity = BindSuccessActivity.this;
        String deviceName = getIntent().getStringExtra("device_name");
        LogUtil.d("BindSuccessActivity--------length=" + deviceName.length());
        mBindTitle.setText(String.format(getString(R.string.bind_title),deviceName));

        mBindFocusable = new BindSuccessFocusable();
        // A one-by-one focus grid holding only the OK button, installed as the activity's root
        // focus group.
        mBindFocusable.setGroup(new View[][] {new View[] {mBtnOkImg}});
        setRootFocusGroup(mBindFocusable);
        mBindFocusable.onFocusChange(Dir.E);


        mBtnOkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setText(String deviceName){
        mBindTitle.setText(String.format(getString(R.string.bind_title),deviceName));
    }

    public static BindSuccessActivity getInstance(){
        return bindSuccessActivity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bindSuccessActivity = null;
    }

    /**
     * Clearing the static reference here, not only in onDestroy, stops getInstance from returning
     * a screen that is already closing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        bindSuccessActivity = null;
        finish();
    }

    /**
     * Inner class so it can call finish; a click reported through the focus group closes the
     * screen just like the click listener.
     */
    public class BindSuccessFocusable extends DelegatedFocusGroup {
        @Override
        protected void onChildFocusClicked(View clickedView) {
            super.onChildFocusClicked(clickedView);
            finish();
        }
    }
}
