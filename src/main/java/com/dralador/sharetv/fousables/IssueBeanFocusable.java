/*
 * Fills a grid of cards from a list of IssueInfo entries. Each card gets a background and header
 * image loaded by Glide, a title, a remark, and a 2D-code bitmap built from the entry's download
 * URL. Slots with no matching entry are hidden.
 */
package com.dralador.sharetv.fousables;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralador.common.ui.focus.BeanFocusGroup;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.IssueInfo;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.List;

public class IssueBeanFocusable extends BeanFocusGroup<List<IssueInfo>, Integer, IssueInfo, View> {

    private Activity mActivity;

    public IssueBeanFocusable(View[][] views, Activity activity){
        super(views);
        mActivity = activity;
    }

    @Override
    public IssueInfo findEntity(List<IssueInfo> issueInfos, Integer position) {
        // A null list or an index outside 0..size-1 yields null, which setup treats as an empty
        // slot.
        return issueInfos != null
                && position >= 0 && position < issueInfos.size()
                && issueInfos.size() != 0 ? issueInfos.get(position) : null;
    }

    /**
     * The child views are looked up by id on every call, so each card view must contain all five
     * ids.
     */
    @Override
    public void setup(View view, IssueInfo info) {
        if (info != null) {
            ImageView bg = (ImageView) view.findViewById(R.id.background);
            ImageView headerIcon = (ImageView) view.findViewById(R.id.headerImg);
            TextView downloadName = (TextView) view.findViewById(R.id.name);
            TextView desName = (TextView) view.findViewById(R.id.description);
            ImageView icon = (ImageView) view.findViewById(R.id.code);

            Glide.with(mActivity).load(info.bgUrl).into(bg);
            Glide.with(mActivity).load(info.iconUrl).into(headerIcon);
            downloadName.setText(info.title);
            desName.setText(info.remark);
            // The code bitmap's width and height come from the x400 and y400 dimension resources,
            // converted to pixels for the current screen.
            Bitmap qrCodeBitMap = EncodingUtils.create2DCode(info.downloadUrl,
                    mActivity.getResources().getDimensionPixelOffset(R.dimen.x400),
                    mActivity.getResources().getDimensionPixelOffset(R.dimen.y400));
            icon.setImageBitmap(qrCodeBitMap);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
