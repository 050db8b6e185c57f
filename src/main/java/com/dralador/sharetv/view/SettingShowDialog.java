/*
 * Dialog that shows one of three Wi-Fi connection states: loading, success or failure. Before the
 * dialog is created, the setters only store the type and strings. onCreate inflates the layout,
 * binds the views with ButterKnife, and then uses mType to call loading, connectSuccess or
 * connectFail. Those three methods write to the bound views, so call them only after onCreate;
 * before that, use the setters. show() stretches the window to fill the screen.
 */
package com.dralador.sharetv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.sharetv.R;

public class SettingShowDialog extends Dialog {

    /**
     * State codes used by setType and showUi to choose which panel is visible.
     */
    public static final int TYPE_LOADING = 0x00;
    public static final int TYPE_SUCCESS = 0x01;
    public static final int TYPE_FAIL = 0x02;

    /**
     * Starts as loading, so onCreate shows the loading panel if setType was never called.
     */
    private int mType = TYPE_LOADING;
    private String mErrorCode;
    private String mTvName;
    private String mWifiName;

    @BindView(R.id.loading)
    RelativeLayout mLoadingControlView;
    @BindView(R.id.connect_control)
    RelativeLayout mConnectControlView;
    @BindView(R.id.loading_title)
    TextView mConnectTitleView;
    @BindView(R.id.icon_status)
    ImageView mImageStatusView;
    @BindView(R.id.title_status)
    TextView mTitleStatusView;
    @BindView(R.id.connect_success_control)
    LinearLayout mConnnectSuccessControlView;
    @BindView(R.id.tv_name)
    TextView mTvNameView;
    @BindView(R.id.wifi_name)
    TextView mWifiNameView;

    public SettingShowDialog(@NonNull Context context) {
        super(context, R.style.SettingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_show);
        ButterKnife.bind(this);

        // Replays the state stored by the setters now that the views exist; an unknown type leaves
        // the layout as inflated.
        switch (mType) {
            case TYPE_LOADING:
                loading(mWifiName);
                break;
            case TYPE_SUCCESS:
                connectSuccess(mTvName, mWifiName);
                break;
            case TYPE_FAIL:
                connectFail(mErrorCode);
                break;
            default:
                break;
        }

    }


    public void setType(int type) {
        mType = type;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public void setTvName(String tvName) {
        mTvName = tvName;
    }

    public void setWifiName(String wifiName) {
        mWifiName = wifiName;
    }

    /**
     * Remembers the network name and fills it into the progress_connect format string on the
     * loading panel.
     */
    public void loading(String wifiName) {
        mWifiName = wifiName;
        showUi(TYPE_LOADING);
        mConnectTitleView.setText(String.format(getContext().getResources().getString(R.string.progress_connect), wifiName));
    }

    /**
     * Shows the success panel with its detail row, filled with the TV and network names.
     */
    public void connectSuccess(String tvName, String wifiName) {
        mTvName = tvName;
        mWifiName = wifiName;
        showUi(TYPE_SUCCESS);
        mImageStatusView.setImageResource(R.drawable.tv_succeed);
        mTitleStatusView.setText(getContext().getResources().getString(R.string.connect_success));
        mTvNameView.setText(tvName);
        mWifiNameView.setText(wifiName);
    }

    /**
     * Shows the shared status panel without the success row and fills errorCode into the
     * connect_fail format string.
     */
    public void connectFail(String errorCode) {
        mErrorCode = errorCode;
        showUi(TYPE_FAIL);
        mImageStatusView.setImageResource(R.drawable.tv_fail);
        mTitleStatusView.setText(String.format(getContext().getResources().getString(R.string.connect_fail), errorCode));

    }

    /**
     * Hides both top-level panels first, so exactly one stays visible for a known type and neither
     * for an unknown one. Success and failure share mConnectControlView and differ only in whether
     * the success row is shown.
     */
    private void showUi(int type) {
        mLoadingControlView.setVisibility(View.GONE);
        mConnectControlView.setVisibility(View.GONE);
        switch (type) {
            case TYPE_LOADING:
                mLoadingControlView.setVisibility(View.VISIBLE);
                break;
            case TYPE_SUCCESS:
                mConnectControlView.setVisibility(View.VISIBLE);
                mConnnectSuccessControlView.setVisibility(View.VISIBLE);
                break;
            case TYPE_FAIL:
                mConnectControlView.setVisibility(View.VISIBLE);
                mConnnectSuccessControlView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void show() {
        super.show();
        // Sets the window to MATCH_PARENT in both directions and clears the decor view padding, so
        // the dialog covers the whole screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }



}
