/*
 * ViewPager subclass with a mPagingEnabled switch that both touch methods check. While the switch
 * is false, every touch is refused before ViewPager sees it.
 */
package com.dralador.sharetv.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages can be turned off for touch: with paging disabled, swipes are ignored
 * and only setCurrentItem changes the page.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * True by default, so the pager acts like a plain ViewPager until setPagingEnabled(false) is
     * called.
     */
    private boolean mPagingEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, super is not called at all, so no drag starts and the touches stay with
        // the child views.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
