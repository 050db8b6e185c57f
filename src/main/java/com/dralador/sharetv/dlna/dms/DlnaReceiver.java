/*
 * Receives broadcast commands and dispatches them, keyed by the "helpAction" extra, to the shared
 * DlnaMessageControl. A set-URL command carries type, name and playUrl extras. Seek and set-volume
 * read position and volume, and the remaining commands take no arguments.
 */
package com.dralador.sharetv.dlna.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DlnaReceiver extends BroadcastReceiver {
    private final static String TAG = DlnaReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("helpAction");
        // Broadcasts without the action extra are dropped before the singleton is created or
        // touched.
        if (action == null) {
            return;
        }

        DlnaMessageControl dlnaMessageControl = DlnaMessageControl.getInstance(context);

        // Action names are matched by exact string equality, and an unmatched action falls through
        // with no effect.
        if ("com.zxt.droiddlna.action.seturl".equals(action)) {
            String type = intent.getStringExtra("type");
            String mediaName = intent.getStringExtra("name");
            String mediaUrl = intent.getStringExtra("playUrl");
            Log.e(TAG,"type="+type);
            Log.e(TAG,"name="+mediaName);
            Log.e(TAG,"playURI="+mediaUrl);
            dlnaMessageControl.setUrl(type,mediaName,mediaUrl);

        } else if ("com.zxt.droiddlna.action.play".equals(action)) {
            dlnaMessageControl.play();
        } else if ("com.zxt.droiddlna.action.pause".equals(action)) {
            dlnaMessageControl.pause();
        } else if ("com.zxt.droiddlna.action.seek".equals(action)) {
            // A missing position extra defaults to 0, so playback seeks to the start.
            int position = intent.getIntExtra("position", 0);
            Log.e(TAG, "position=" + position);
            dlnaMessageControl.seekTo(position);
        } else if ("com.zxt.droiddlna.action.setvolume".equals(action)) {

            // A missing volume extra defaults to 0, which setVolume turns into stream index 0.
            double volume = intent.getDoubleExtra("volume", 0);
            Log.e(TAG, "volume=" + volume);
            dlnaMessageControl.setVolume(volume);
        } else if ("com.zxt.droiddlna.action.stop".equals(action)) {
            dlnaMessageControl.stop();
        }
    }
}
