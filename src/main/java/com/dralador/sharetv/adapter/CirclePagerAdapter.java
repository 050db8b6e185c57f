/*
 * Pager adapter that reports a practically endless page count when there is more than one real
 * page, so the carousel can keep scrolling.
 */
package com.dralador.sharetv.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

public class CirclePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        if (getRealCount() > 1) {
            return Integer.MAX_VALUE;//如果只有一个的话,就不让其滚动
        } else {
            return getRealCount();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;

    }

    public int getRealCount() {
        return 0;
    }
}
