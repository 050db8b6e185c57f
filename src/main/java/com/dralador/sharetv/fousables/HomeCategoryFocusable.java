/*
 * Drives the row of category titles on the home screen. Each focused title gets a highlight, and
 * the activity loads that category's blocks. The last entered category is remembered so that
 * moving focus back to it does not reload the same pages.
 */
package com.dralador.sharetv.fousables;

import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.ShiftFocusGroup;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.RecommendTitle;
import com.dralador.sharetv.ui.HomeTVActivity;

import java.util.List;

public class HomeCategoryFocusable extends ShiftFocusGroup<List<RecommendTitle>, RecommendTitle, TextView> {
    private HomeTVActivity mHomeTvActivity;

    private RecommendTitle mRecommendEntity;

    public HomeCategoryFocusable(HomeTVActivity homeTVActivity){
        super(Dir.E);
        mHomeTvActivity = homeTVActivity;
    }

    @Override
    public RecommendTitle findEntity(List<RecommendTitle> recommendTitles, Integer position) {
        // Returns null for a null or empty list and for an out-of-range index, and setup then
        // hides the slot.
        return recommendTitles != null && recommendTitles.size() > 0
                && recommendTitles.size() > position
                && position >= 0
                ? recommendTitles.get(position) : null;
    }

    @Override
    protected void onChildFocusEnter(TextView view, RecommendTitle data, Dir dir) {
        super.onChildFocusEnter(view, data, dir);
        view.setBackgroundResource(R.drawable.title_bg_focus);
        // Pages reload only when the focused title's pageName differs from the remembered one. For
        // example, leaving a title sideways and then returning to it does not call
        // setRecommendPages again.
        if (data != null && (mRecommendEntity == null || !data.pageName.equals(mRecommendEntity.pageName))){
            mRecommendEntity = data;
            mHomeTvActivity.setRecommendPages(data.blocks);
        }
    }

    @Override
    protected void onChildFocusLost(View child, Dir dir) {
        super.onChildFocusLost(child, dir);
        // The highlight is cleared only for sideways moves. Leaving vertically keeps it, so the
        // title stays marked as the active category.
        if(Dir.W == dir || Dir.E == dir){
            child.setBackgroundResource(0);
        }
        // Moving north forgets the remembered category, so the next focus entry reloads its pages
        // even if it is the same title.
        if(Dir.N == dir){
            mRecommendEntity = null;
        }
    }

    @Override
    public void setup(TextView view, RecommendTitle info) {
        super.setup(view, info);
        if (info != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(info.pageName);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
