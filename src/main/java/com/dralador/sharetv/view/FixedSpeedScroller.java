/*
 * Both startScroll overloads pass mDuration to Scroller, so a duration from a ViewPager, or the
 * default that Scroller would pick, is dropped. setmDuration changes the time for scrolls started
 * after the call.
 */
package com.dralador.sharetv.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that takes the same time for every scroll, whatever the distance or the duration the
 * caller asks for. Put into a ViewPager, it fixes how long a page change lasts.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Used by every scroll until setmDuration changes it.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored here as well.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * Duration of every scroll, in ms.
     */
    public void setmDuration(int duration) {
        mDuration = duration;
    }
}
