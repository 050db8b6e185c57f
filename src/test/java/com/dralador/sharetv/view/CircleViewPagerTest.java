/*
 * Checks CircleViewPager's automatic scrolling on a paused main looper. The pager comes from a
 * real layout and gets a three-page adapter. The test then moves the clock by whole intervals and
 * checks the position after each start, pause, restart and stop.
 */
package com.dralador.sharetv.view;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.dralador.sharetv.R;
import com.dralador.sharetv.adapter.CirclePagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleViewPagerTest {

    @Test
    public void autoScrollTurnsOnePageAnIntervalUntilPausedOrStopped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The Bluetooth home's layout supplies a real CircleViewPager with its attributes from
        // XML.
        activity.setContentView(R.layout.activity_main_bluetooth);
        CircleViewPager pager = (CircleViewPager) activity.findViewById(R.id.page_viewpager);
        // A minimal adapter: three real pages, each a bare View that the container adds and
        // removes.
        pager.setAdapter(new CirclePagerAdapter() {
            @Override
            public int getRealCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int start = pager.getCurrentItem();
        // The pager starts at a position that maps to real page 0, so its position modulo 3 is 0.
        assertEquals(0, start % 3);

        pager.setIntervalTime(2000);
        pager.startAutoScroll(1);
        // One interval of 2000 ms turns exactly one page.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(start + 1, pager.getCurrentItem());

        // While paused with pasuAutoScroll the position holds for 5000 ms; startScroll then waits
        // a full interval before the next turn.
        pager.pasuAutoScroll();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(start + 1, pager.getCurrentItem());
        pager.startScroll();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(start + 2, pager.getCurrentItem());

        // After stopAutoScroll, startScroll no longer turns pages, unlike after a pause.
        pager.stopAutoScroll();
        pager.startScroll();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(start + 2, pager.getCurrentItem());
    }
}
