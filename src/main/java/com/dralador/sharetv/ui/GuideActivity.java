/*
 * Shows a single-page guide screen on a TV and dismisses it when the remote clicks the page.
 * onCreate registers the user and fills a pager that cannot be swiped with one inflated page,
 * whose image is loaded from assets. It then wraps that page in a focus group and makes the group
 * the root. Clicking the page stores the shape state as true and finishes; the Back key instead
 * finishes every activity on the stack.
 */
package com.dralador.sharetv.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dralador.common.ui.focus.Dir;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.adapter.GuidePagerAdapter;
import com.dralador.sharetv.data.networks.TrackerLoader;
import com.dralador.sharetv.fousables.ShareImgFocusable;
import com.dralador.sharetv.utils.ActivityStackManager;
import com.dralador.sharetv.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.guideViewPager)
    NoScrollViewPager mGuideViewPager;

    private List<View> mView;
    private List<String> mFileImagePaths;

    private ShareImgFocusable mImgFocusable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must come before initViewPager, which uses mGuideViewPager, and initViewPager
        // must run before initShapeTV, which reads mView.
        ButterKnife.bind(this);
        registerUser();
        initViewPager();
        initShapeTV();
    }

    private void initViewPager(){
        mFileImagePaths = new ArrayList<>();
        mFileImagePaths.add("file:///android_asset/sharetv01.png");

        LayoutInflater inflater = this.getLayoutInflater();
        mView = new ArrayList<>();
        mView.add(inflater.inflate(R.layout.layout_guide_3,null));

        // The loop runs over mFileImagePaths, so each path needs a page at the same index in
        // mView; with one path and one page it loads only index 0.
        for(int i = 0;i<mFileImagePaths.size();i++){
            ImageView shareImg = (ImageView) mView.get(i).findViewById(R.id.shareImg);
            Glide.with(this).load(mFileImagePaths.get(i)).into(shareImg);
        }

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(mView);
        mGuideViewPager.setAdapter(pagerAdapter);
        mGuideViewPager.setPagingEnabled(false);
    }

    /**
     * 初始化客户端遥控器
     */
    public void initShapeTV() {
        mImgFocusable = new ShareImgFocusable(mGuideViewPager);
        mImgFocusable.setGroup(new View[][]{
                {mView.get(0)},
        });
        // 初始化canvas上对应的item
        mImgFocusable.map(0, mView.get(0));
        mImgFocusable.setOnShareFocusableListener(new ShareImgFocusable.OnShareFocusableListener() {
            @Override
            public void onClickedFocusable(View view) {
                // Only a view whose id equals the guide page's id dismisses the screen; any other
                // clicked view is ignored.
                if (view.getId() == mView.get(0).getId()) {
                    SharedPreferencesUtils.setShapeState(true);
                    GuideActivity.this.finish();
                }
            }
        });

        // getRootFocusGroup on the next line returns this group only once it has been set here.
        setRootFocusGroup(mImgFocusable);
        getRootFocusGroup().onFocusChange(Dir.E);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN){
            switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Handled on key-down and consumed, so Back closes the whole activity stack
                // instead of just this screen; other keys and actions fall through to the default
                // dispatch.
                ActivityStackManager.getInstance().finishAllActivity();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 用户注册
     */
    private void registerUser(){
        TrackerLoader.registerUser(this);
    }
}
