/*
 * Shows a looping carousel of images that Glide loads from a list of URL strings, and maps each of
 * the endless pager positions back onto the list by remainder. setData swaps the list, refreshes
 * the cached count and forces every page on screen to be rebuilt.
 */
package com.dralador.sharetv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dralador.sharetv.R;

import java.util.List;

public class SimpleCirclePageAdapter extends CirclePagerAdapter {

    private List<String> mData;
    private Context mContext;

    private int realCount;//轮播的真实长度
    private boolean isWifiMode;

    public void setData(List<String> data, boolean wifiMode) {
        this.mData = data;
        // The size is cached here, so with zero or one entry the base count stays finite and the
        // pager does not scroll.
        this.realCount = mData.size();
        this.isWifiMode = wifiMode;
        notifyDataSetChanged();
    }

    public SimpleCirclePageAdapter(Context context, List<String> data, boolean wifiMode) {
        mContext = context;
        this.mData = data;
        realCount = mData.size();
        this.isWifiMode = wifiMode;
    }

    @Override
    public int getRealCount() {
        return realCount;
    }

    /**
     * A new list replaces every page, so setData redraws the pages already shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.adapter_image, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // In wifi mode the divider view inside each page is hidden.
        if(isWifiMode){
            view.findViewById(R.id.divide).setVisibility(View.GONE);
        }
         // With three images, position 7 loads mData.get(1), since 7 % 3 = 1; an empty list gives
         // a count of zero, so no page is created.
         Glide.with(mContext).load(mData.get(position % getRealCount())).into(image);
        container.addView(view);
        return view;
    }

}
