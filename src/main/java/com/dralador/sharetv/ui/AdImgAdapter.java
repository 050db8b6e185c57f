/*
 * Builds one full-size ImageView per ad image URL and loads it with Glide. It starts the countdown
 * it was given when page 0's load ends, whether that load succeeded or failed. The ViewPager calls
 * instantiateItem and destroyItem as pages come and go, and mCountdownStarted keeps the timer from
 * being started a second time.
 */
package com.dralador.sharetv.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dralador.sharetv.utils.AdvancedCountdownTimer;

import java.util.List;

/**
 * Pages of the image ads shown before the ad videos, one image per page. The ad countdown it is
 * handed starts once the first image is on screen (or has failed to load), so the first image gets
 * its full time; the countdown then turns the pages.
 */
public class AdImgAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImages;
    private AdvancedCountdownTimer mCountdownTimer;
    /**
     * Set by the first startCountdown and never reset, so one adapter starts its timer at most
     * once.
     */
    private boolean mCountdownStarted;

    public AdImgAdapter(Context context, List<String> images, AdvancedCountdownTimer countdownTimer) {
        mContext = context;
        mImages = images;
        mCountdownTimer = countdownTimer;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving no pages.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own ImageView, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches the image to fill the whole page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(mContext).load(mImages.get(position))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        // Only page 0 starts the countdown; later pages load while the timer is
                        // already running.
                        if (position == 0) {
                            startCountdown();
                        }
                        // Returning false leaves the failed load to Glide's own handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (position == 0) {
                            startCountdown();
                        }
                        // Returning false lets Glide put the image into the view as usual.
                        return false;
                    }
                })
                .into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    /**
     * Once only: page 0 can be built again after it was scrolled away.
     */
    private void startCountdown() {
        // A null timer means the images have no countdown, and nothing starts.
        if (!mCountdownStarted && mCountdownTimer != null) {
            mCountdownStarted = true;
            mCountdownTimer.start();
        }
    }
}
