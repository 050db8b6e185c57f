/*
 * Reports focus on this group to the activity as a page index: entering selects page 0, and
 * leaving selects page 1 whatever the direction.
 */
package com.dralador.sharetv.fousables;

import com.dralador.common.ui.focus.DelegatedFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.sharetv.ui.HomeTVActivity;

public class ItemImgFocusable extends DelegatedFocusGroup {
    private HomeTVActivity mActivity;

    public ItemImgFocusable(HomeTVActivity activity){
        mActivity = activity;
    }

    @Override
    public void onFocusEnter(Dir from) {
        super.onFocusEnter(from);
        mActivity.setCurrentPage(0);
    }

    @Override
    public void onFocusLost(Dir to) {
        super.onFocusLost(to);
        mActivity.setCurrentPage(1);
    }
}
