/*
 * Links a focus group to a guide ViewPager: the index of the focused child becomes the pager's
 * current page. Clicks on a child are passed to an optional listener.
 */
package com.dralador.sharetv.fousables;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dralador.common.ui.focus.BeanFocusGroup;
import com.dralador.common.ui.focus.Dir;

import java.util.List;

public class ShareImgFocusable extends BeanFocusGroup<List<Integer>, Integer, Integer, View> {

    private ViewPager mGuideViewPager;

    public ShareImgFocusable(ViewPager guideViewPager){
        mGuideViewPager = guideViewPager;
    }

    /**
     * The list is never read. The entity is the position itself, so the data in the focus
     * callbacks is the child's index.
     */
    @Override
    public Integer findEntity(List<Integer> shareImgs, Integer position) {
        return position;
    }

    @Override
    protected void onChildFocusEnter(View view, Integer data, Dir dir) {
        super.onChildFocusEnter(view, data, dir);
        // Focusing child 2, for example, turns the pager to page 2.
        mGuideViewPager.setCurrentItem(data);
    }

    @Override
    protected void onChildFocusLost(View view, Integer data, Dir dir) {
        super.onChildFocusLost(view, data, dir);
    }

    /**
     * Remains null until setOnShareFocusableListener is called, and clicks before that are only
     * handled by the superclass.
     */
    private OnShareFocusableListener mShareFocusListener;

    @Override
    protected void onChildFocusClicked(View view, Integer data) {
        super.onChildFocusClicked(view, data);
        if (mShareFocusListener != null) {
            mShareFocusListener.onClickedFocusable(view);
        }
    }

    public void setOnShareFocusableListener(OnShareFocusableListener shareFocusableListener) {
        mShareFocusListener = shareFocusableListener;
    }

    public interface OnShareFocusableListener {
        void onClickedFocusable(View focusable);
    }

}
