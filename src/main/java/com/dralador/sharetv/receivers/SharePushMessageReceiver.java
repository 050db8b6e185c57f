/*
 * Receives the app's push broadcast and hands its message string extra to
 * JumpActivityUtil.startMessage; broadcasts with any other action are ignored.
 */
package com.dralador.sharetv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dralador.sharetv.message.JumpActivityUtil;

public class SharePushMessageReceiver extends BroadcastReceiver {

	public static final String SHARE_PUSH_MESSAGE = "com.dralador.sharetv.push.message";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(SHARE_PUSH_MESSAGE)) {
			// The raw message string is passed on unchanged; it is null when the extra is absent.
			String message = intent.getStringExtra("message");
			Log.e("SharePushMessageReceiver","------message=" + message);
			JumpActivityUtil.startMessage(context, message);
		}
	}
}
