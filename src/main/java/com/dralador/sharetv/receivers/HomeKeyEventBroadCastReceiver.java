/*
 * Listens for the system's close-dialogs broadcast and pauses the shared player through
 * MediaPlayerFactory.pasue, but only when the broadcast's reason extra is the home key.
 */
package com.dralador.sharetv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralador.sharetv.utils.MediaPlayerFactory;

/**
 * The HOME key never reaches an activity: the system closes its dialogs with reason "homekey".
 * Playback pauses then, as BaseActivity does for KEYCODE_HOME.
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
    static final String SYSTEM_REASON = "reason";
    static final String SYSTEM_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the action and the extra must match. A missing reason extra gives null, and because
        // equals is called on the constant, that gives false rather than an exception.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && SYSTEM_HOME_KEY.equals(intent.getStringExtra(SYSTEM_REASON))) {
            MediaPlayerFactory.pasue();
        }
    }
}
