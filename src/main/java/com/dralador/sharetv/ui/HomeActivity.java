/*
 * Shows a QR code on the home screen that encodes a URL fetched from the server, followed by the
 * stored push key. onCreate binds the image view, records this instance for getInstance and starts
 * the fetch. The load listener builds the string and draws the bitmap, and onDestroy drops the
 * static reference.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.PublicReq;
import com.dralador.sharetv.data.networks.DataLoader;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

public class HomeActivity extends Activity {
    @BindView(R.id.share_code)
    ImageView mShareCode;

    private static HomeActivity mHomeActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // getInstance returns the most recently created instance, or null before any onCreate and
        // once that instance is destroyed.
        mHomeActivity = this;
        initCode();
    }

    public static HomeActivity getInstance() {
        return mHomeActivity;
    }

    public void initCode() {
        DataLoader.getPublicUrl(new AsyncDataLoadListener<PublicReq>() {
            @Override
            public void onDataLoaded(PublicReq publicReq) {
                String pushKey = SharedPreferencesUtils.getPushKey();
                LogUtil.d("pushKey--------" + pushKey);
                // Without an answer or a push key nothing is drawn and mShareCode keeps its
                // current image.
                if (publicReq != null && pushKey != null){
                    // For example, data "X" and push key "K" give "X?pushcode=K"; the key is
                    // appended exactly as stored.
                    String contentString = publicReq.data + "?pushcode=" + pushKey;
                    // Width and height come from the ecode_width and ecode_height dimensions,
                    // converted to whole pixels.
                    Bitmap qrCodeBitmap = EncodingUtils.create2DCode(contentString,
                            getResources().getDimensionPixelOffset(R.dimen.ecode_width),
                            getResources().getDimensionPixelOffset(R.dimen.ecode_height));
                    mShareCode.setImageBitmap(qrCodeBitmap);
                }
            }
        }, "wx_yfx");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer HomeActivity was created before this one is destroyed, the check leaves that
        // newer instance in place.
        if (mHomeActivity == this) {
            mHomeActivity = null;
        }
    }
}
