/*
 * Serves a fixed list of prebuilt views to a ViewPager, attaching each one to the container when
 * its page is shown and detaching it when the page is dropped.
 */
package com.dralador.sharetv.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the home screen: one already inflated view per page, in list order.
 */
public class HomePagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public HomePagerAdapter(List<View> views, Context context) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so a listed view must not be attached anywhere else
        // when its page is created.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
