/*
 * Shows a fixed presentation file through an online document viewer page in a WebView bound by
 * ButterKnife.
 */
package com.dralador.sharetv.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;

public class PPTActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppt_layout);
        ButterKnife.bind(this);
        // The file is passed to the viewer as its src parameter, so that value alone decides which
        // document appears.
        webView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=http://clips.example/uploads/apks/ppt.pptx");
    }
}
