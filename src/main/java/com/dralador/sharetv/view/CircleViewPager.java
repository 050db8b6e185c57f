/*
 * The scroll task posts itself on this view's handler and posts itself again after every run, a
 * loop that only removeCallbacks breaks. Every start method removes a pending run first, so at
 * most one run is queued. mAutoScroll decides whether startScroll posts at all.
 */
package com.dralador.sharetv.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.dralador.sharetv.adapter.CirclePagerAdapter;

/**
 * Carousel: a ViewPager that turns to the next page by itself every interval. With a
 * CirclePagerAdapter of two or more items it starts in the middle of the endless count, so the
 * pages wrap around both ways.
 */
public class CircleViewPager extends ViewPager {

    private long mIntervalTime = 3000;

    /**
     * Set by startAutoScroll(1), cleared by stopAutoScroll. A pause keeps it, so startScroll can
     * resume.
     */
    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With one page or none the task skips the page turn but still posts itself again, so
            // the loop keeps running until it is removed.
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, mIntervalTime);
        }
    };

    public CircleViewPager(Context context) {
        super(context);
    }

    public CircleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CirclePagerAdapter) {
            int realCount = ((CirclePagerAdapter) adapter).getRealCount();
            if (realCount > 1) {
                // A multiple of the real count, so the first page shown is item 0.
                int middle = Integer.MAX_VALUE / 2;
                // Example: with 5 items, middle 1073741823 leaves remainder 3, so the pager starts
                // at 1073741820, which maps to item 0; false means no animation.
                setCurrentItem(middle - middle % realCount, false);
            }
        }
    }

    /**
     * Time from one page change to the next, in ms. It applies from the next change on.
     */
    public void setIntervalTime(long intervalTime) {
        mIntervalTime = intervalTime;
    }

    /**
     * 1 turns auto-scroll on and starts it; 0 leaves the pages still.
     */
    public void startAutoScroll(int autoScroll) {
        // Any value other than 1 turns auto-scroll off, but startScroll still clears a pending
        // run.
        mAutoScroll = autoScroll == 1;
        startScroll();
    }

    /**
     * Starts or resumes auto-scroll, if it is on: the next page comes one interval from now.
     */
    public void startScroll() {
        // Removing first keeps repeated calls from stacking runs that would turn pages faster.
        removeCallbacks(mScrollTask);
        if (mAutoScroll) {
            postDelayed(mScrollTask, mIntervalTime);
        }
    }

    /**
     * Pauses auto-scroll; startScroll resumes it.
     */
    public void pasuAutoScroll() {
        removeCallbacks(mScrollTask);
    }

    /**
     * Turns auto-scroll off.
     */
    public void stopAutoScroll() {
        mAutoScroll = false;
        removeCallbacks(mScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window; mAutoScroll is kept, so a later
        // startScroll resumes it.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
