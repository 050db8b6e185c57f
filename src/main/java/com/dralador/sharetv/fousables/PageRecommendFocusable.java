/*
 * Shows a paged group of recommendation blocks on the home screen. Each block has an image and a
 * title. Focus swaps the block between the focused and normal backgrounds and toggles the title's
 * selected state. A click passes the first content's id to the activity. HomeCategoryFocusable
 * supplies the blocks through the activity's setRecommendPages.
 */
package com.dralador.sharetv.fousables;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.PagedFocusGroup;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.RecommendSimple;
import com.dralador.sharetv.ui.HomeTVActivity;

import java.util.List;

public class PageRecommendFocusable extends PagedFocusGroup<List<RecommendSimple>, RecommendSimple, View> {
    private HomeTVActivity mHomeTvActivity;

    public PageRecommendFocusable(HomeTVActivity homeTVActivity) {
        super(Dir.E);
        mHomeTvActivity = homeTVActivity;
    }

    @Override
    public RecommendSimple findEntity(List<RecommendSimple> recommendSimples, Integer position) {
        // Null list, empty list or out-of-range index all give null, and setup then hides that
        // slot.
        return recommendSimples != null && recommendSimples.size() > 0
                && position >= 0 && position < recommendSimples.size()
                ? recommendSimples.get(position) : null;
    }

    @Override
    protected void onChildFocusEnter(View view, RecommendSimple data, Dir dir) {
        super.onChildFocusEnter(view, data, dir);
        view.setBackgroundResource(R.drawable.recommend_foucs);
        TextView recommendTitle = (TextView) view.findViewById(R.id.recommendTitle);
        // The selected state is set on the title view only, not the block, and is cleared again in
        // onChildFocusLost.
        recommendTitle.setSelected(true);
    }

    @Override
    protected void onChildFocusLost(View view, RecommendSimple data, Dir dir) {
        super.onChildFocusLost(view, data, dir);
        view.setBackgroundResource(R.drawable.recommend_normal);
        TextView recommendTitle = (TextView) view.findViewById(R.id.recommendTitle);
        recommendTitle.setSelected(false);
    }

    @Override
    protected void onChildFocusClicked(View view, RecommendSimple data) {
        super.onChildFocusClicked(view, data);
        // A block with no contents ignores the click. Otherwise only the first entry's contentId
        // is used, and any further contents are never read.
        if (data != null && data.contents != null && data.contents.size() > 0) {
            mHomeTvActivity.setOnClickRecommendInfo(data.contents.get(0).contentId);
        }

    }

    /**
     * The slot is made visible again when data is present, because an earlier call with null may
     * have hidden the same recycled view.
     */
    @Override
    public void setup(View view, RecommendSimple data) {
        super.setup(view, data);
        if (data != null) {
            view.setVisibility(View.VISIBLE);
            ImageView recommendImage = (ImageView) view.findViewById(R.id.recommendImage);
            TextView recommendTitle = (TextView) view.findViewById(R.id.recommendTitle);
            Glide.with(mHomeTvActivity).load(data.blockImgPath).into(recommendImage);
            recommendTitle.setText(data.blockName);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

    }


}
