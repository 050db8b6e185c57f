/*
 * Base activity for screens driven by a remote: each instance reports app start to the push agent
 * and is pushed onto ActivityStackManager's stack when created. The last activity to call
 * setContentView is kept in a static field for getInstance, and cleared when that activity is
 * destroyed. When a subclass sets a root FocusGroup, D-pad keys move focus in it, select keys
 * click the focused item, and Back finishes the activity.
 */
package com.dralador.sharetv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import anet.channel.util.Utils;

import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.FocusGroup;
import com.dralador.sharetv.utils.ActivityStackManager;
import com.dralador.sharetv.utils.MediaPlayerFactory;
import com.umeng.message.PushAgent;

import java.io.Serializable;

public class BaseActivity extends FragmentActivity implements Serializable {

    /**
     * Static, so it outlives the activity; onDestroy clears it to avoid keeping a destroyed
     * activity.
     */
    private static BaseActivity mBase;

    private FocusGroup mRootFocusGroup;

    /**
     * Returns the activity that last called setContentView(int), or null if none has or it is
     * destroyed.
     */
    public static BaseActivity getInstance() {
        return mBase;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reported before super.onCreate, on every activity creation.
        PushAgent.getInstance(Utils.context).onAppStart();
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushOneActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void setRootFocusGroup(FocusGroup group) {
        mRootFocusGroup = group;
    }

    protected FocusGroup getRootFocusGroup() {
        return mRootFocusGroup;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mBase = this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Keys are handled only on key-down and only after a root group is set; otherwise, and for
        // all key-up events, default dispatch runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && mRootFocusGroup != null) {
            switch (keyCode) {
                // Home and Power pause playback and then break, so default handling still runs.
                case KeyEvent.KEYCODE_HOME:
                    MediaPlayerFactory.pasue();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up, down, left and right map to N, S, W and E and are consumed.
                    mRootFocusGroup.onFocusChange(Dir.N);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mRootFocusGroup.onFocusChange(Dir.S);
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    mRootFocusGroup.onFocusChange(Dir.W);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    mRootFocusGroup.onFocusChange(Dir.E);
                    return true;
                case KeyEvent.KEYCODE_POWER:
                    MediaPlayerFactory.pasue();
                    MediaPlayerFactory.pasue();
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Consumed here, so the default back handling does not also run.
                    finish();
                    return true;
                // Center, Enter and numpad 5 all click the focused item.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_5:
                    mRootFocusGroup.onFocusClicked();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when still pointing to this activity, so a newer activity's reference
        // survives.
        if (mBase == this) {
            mBase = null;
        }
    }

}
