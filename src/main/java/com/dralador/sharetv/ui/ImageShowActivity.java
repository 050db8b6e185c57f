/*
 * Full-screen viewer for a cast image. onCreate records the instance in a static field and loads
 * the "imageUrl" extra, and later images go through imageShow on the same screen. imageShow moves
 * to the UI thread, shows the spinner and loads the URL with Glide, hiding the spinner whether the
 * load succeeds or fails. onDestroy clears the static field only if it still points at this
 * screen.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dralador.sharetv.R;

/**
 * Shows one image cast to the TV as a DLNA renderer, full screen. The first image comes in the
 * "imageUrl" extra; while the screen is open, the next one replaces it through imageShow.
 */
public class ImageShowActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once the screen is
     * gone and the next image starts a new one.
     */
    private static ImageShowActivity mImageShowActivity;

    private ImageView mImageView;
    private ProgressBar mProgressBar;

    /**
     * Returns null when no screen is open, so callers must check for null before calling
     * imageShow.
     */
    public static ImageShowActivity getInstance() {
        return mImageShowActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        // Set before the first imageShow, so the screen can be reached as soon as it exists.
        mImageShowActivity = this;
        mImageView = (ImageView) findViewById(R.id.image);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        imageShow(getIntent().getStringExtra("imageUrl"));
    }

    /**
     * Replaces the image in place. Callers may be on any thread.
     */
    public void imageShow(final String imageUrl) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so a network thread can call imageShow.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A screen that is already finishing gets no new load.
                if (isFinishing()) {
                    return;
                }
                // The spinner shows for every new image, not only the first, and both listener
                // outcomes hide it.
                mProgressBar.setVisibility(View.VISIBLE);
                Glide.with(ImageShowActivity.this).load(imageUrl)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                mProgressBar.setVisibility(View.GONE);
                                // Returning false leaves the failed load to Glide's default
                                // handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                mProgressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(mImageView);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer screen may have set the field before this one's onDestroy runs. Clearing only
        // this screen's own reference keeps the newer one reachable.
        if (mImageShowActivity == this) {
            mImageShowActivity = null;
        }
    }
}
