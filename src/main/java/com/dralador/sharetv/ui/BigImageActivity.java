/*
 * Runs a full-screen slideshow of the images stored in the local database, each image's address
 * read from the record's description. startNext shows the image at index, and once Glide has drawn
 * it the weakly held PhotoChangeHandler calls startNext again four seconds later. Past the last
 * image it saves the position in App and keeps polling every four seconds, so newly stored images
 * are picked up. The D-pad up and down keys stop this loop and step manually, and an incoming
 * UmengMessageEvent restarts automatic playback, resuming from the saved position when
 * isReceiveMessage is true.
 */
package com.dralador.sharetv.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dralador.sharetv.App;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.model.UmengMessageEvent;
import com.dralador.sharetv.db.RealmHelper;
import com.dralador.sharetv.utils.FileUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigImageActivity extends BaseActivity {

    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Reassigned on every onCreate, so getInstance returns the most recently created screen, until
     * it is destroyed.
     */
    private static BigImageActivity mBigImageActivity;
    /**
     * Set true when playback runs past the last image or the viewer steps by key, and false after
     * an event restarts playback.
     */
    public static boolean stopNext;

    public static BigImageActivity getInstance() {
        return mBigImageActivity;
    }

    private RealmHelper realmHelper = new RealmHelper();
    private App mApp;
    private List<MessageInfo> list;
    private PhotoChangeHandler mHandler;
    /**
     * Position of the next image to show: after startNext displays image i it holds i + 1, which
     * is why the first key press steps it back by one.
     */
    private int index = 0;
    /**
     * Taken from the last UmengMessageEvent; when true, the next startNext resumes from the index
     * saved in App and then clears the flag.
     */
    public boolean isReStart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_layout);
        mBigImageActivity = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mApp = (App) getApplication();
        // Resets the saved position so a fresh screen starts from the first image.
        mApp.setmLastShowIndex(0);
        mHandler = new PhotoChangeHandler(this);
        startNext();
    }

    private void startNext() {
        try {
            // Re-queried on every round so rows added during the slideshow are counted; e.g. with
            // 3 images and index 3, a fourth stored image makes the next poll show 4/4.
            list = realmHelper.queryIdImageInfo();   // 获取数据库的数据
            Log.e("-------------", "list：" + list.size());
            System.out.println("-----------------isReStart : " + isReStart);
            if (isReStart) {
                index = mApp.getmLastShowIndex();
                System.out.println("----------------- isReStart index : " + index);
                isReStart = false;
            }
            System.out.println("-------------------list.size():" + list.size());
            System.out.println("-------------------list.size() > index:" + (list.size() > index ? true : false));
            System.out.println("-------------------此时的index:" + index);
            if (list.size() > 0 && list.size() > index) {
                tvIndex.setText((index + 1) + "/" + list.size());
                isShowProgressBar();
                // Drops any pending advance so only the timer set after this image loads remains.
                mHandler.removeMessages(1);
                loadImage(list, index, true);
                index++;
                System.out.println("-------------------下标加1");

            } else {   // 播放结束了，重新播放
                stopNext = true;     // 定义一个全局的标识，决定了是否继续播放
                mApp.setmLastShowIndex(index);
                // The list is used up or empty, so rather than stopping, startNext is retried
                // every four seconds until more rows appear; the saved index lets a restart resume
                // here.
                mHandler.sendEmptyMessageDelayed(1, 4000);
                System.out.println("-------------------发送消息1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True until the first manual step after automatic playback; that step first moves index back
     * onto the image on screen.
     */
    private boolean handMovement = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                upOrDownEvent(true);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                upOrDownEvent(false);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the spinner only when the current image has no cached file yet; loadImage hides it
     * again once the image is drawn.
     */
    private void isShowProgressBar() {
        try {
            if (FileUtil.getCacheFile(BigImageActivity.this, list.get(index).realmGet$description()) != null) {   // 说明有缓存文件,则不需要progress
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void upOrDownEvent(boolean isUp) {
        // Keys are ignored while the spinner is visible, so a step cannot begin before the current
        // image has loaded.
        if (mProgressBar.getVisibility() == View.GONE) {
            if (mHandler != null) {
                mHandler.removeMessages(1);
                stopNext = true;
                list = realmHelper.queryIdImageInfo();   // 获取数据库的数据
                if (handMovement) {
                    index--;   // startNext left index one past the image on screen
                    if (isUp) {
                        // Saves the position to resume from. Example with 5 images, the 3rd
                        // showing: index goes 3 to 2; Up saves 2 and then shows index 1 (2/5),
                        // Down saves 3 and shows index 3 (4/5).
                        if (list.size() > 0 && index > 0) { // 上键
                            mApp.setmLastShowIndex(index);
                        }
                    } else {
                        if (list.size() - 1 > index) { // 下键
                            mApp.setmLastShowIndex(index + 1);
                        }
                    }
                    handMovement = false;
                }
                logicKeyDown(isUp);
            }
        }
    }

    // 逻辑判断
    private void logicKeyDown(boolean isUp) {
        // Up needs index above 0 and Down needs index below size - 1; otherwise the position stays
        // and a toast reports the first or last image.
        if (isUp) {
            if (list.size() > 0 && index > 0) {
                index--;
                tvIndex.setText((index + 1) + "/" + list.size());
                isShowProgressBar();
                loadImage(list, index, false);
            } else {
                Toast.makeText(BigImageActivity.this, "已到达第一张", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (list.size() - 1 > index) {
                index++;
                tvIndex.setText((index + 1) + "/" + list.size());
                isShowProgressBar();
                loadImage(list, index, false);
            } else {
                Toast.makeText(BigImageActivity.this, "已到达最后一张", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 加载图片
    private void loadImage(List<MessageInfo> list, int i, boolean isNext) {
        Glide.with(this).load(list.get(i).realmGet$description())
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存图片
                .into(new GlideDrawableImageViewTarget(ivBigImg) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE)
                            mProgressBar.setVisibility(View.GONE);
                        if (isNext) {
                            mHandler.sendEmptyMessageDelayed(1, 4000);
                            System.out.println("----------------------i:" + i);
                            System.out.println("-------------------发送消息2");
                        }

                    }
                });

    }

    /**
     * Static and holding the activity weakly, so queued four-second messages do not keep a
     * destroyed screen alive; once the activity is gone, messages are dropped.
     */
    public static class PhotoChangeHandler extends Handler {
        WeakReference<BigImageActivity> mWeakReference;

        public PhotoChangeHandler(BigImageActivity activity) {
            mWeakReference = new WeakReference<BigImageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BigImageActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.startNext();
                        break;
                }
            }
        }
    }

    /**
     * Delivered on the main thread. The restart flag is set before startNext so it can resume from
     * the saved position, and handMovement is re-armed because index again points one past the
     * image shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UmengMessageEvent event) {
        isReStart = event.isReceiveMessage();
        startNext();
        stopNext = false;
        handMovement = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing every queued message keep events and timers from driving
        // startNext after destroy.
        EventBus.getDefault().unregister(this);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        // Cleared only if no newer instance has already replaced the static reference in its own
        // onCreate.
        if (mBigImageActivity == this) {
            mBigImageActivity = null;
        }
    }
}
