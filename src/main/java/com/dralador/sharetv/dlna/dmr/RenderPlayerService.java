/*
 * Started-only service (onBind returns null) that turns a play request into a launch of
 * PlayWithADActivity. It reads the type, name and playURI extras, wraps them in a MessageInfo and
 * starts the activity without an ad.
 */
package com.dralador.sharetv.dlna.dmr;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.ui.PlayWithADActivity;

/**
 * <p>Function: 播放服务，负责直接启动PlayWithADActivity来播放音视频</p>
 */
public class RenderPlayerService extends Service{
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if(intent!=null){
			super.onStart(intent, startId);
			String mType = intent.getStringExtra("type");
			// Audio and video requests are built identically, both with vedioType 1; any other
			// type launches nothing.
			if(mType.equals("audio")) {
			Intent i = new Intent(this, PlayWithADActivity.class);
			// A new-task flag is required when a Service rather than an Activity starts an
			// activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MessageInfo messageInfo = new MessageInfo();
				messageInfo.realmSet$deviceName(intent.getStringExtra("name"));
			messageInfo.realmSet$description(intent.getStringExtra("playURI"));
			messageInfo.realmSet$vedioType(1);
			i.putExtra("play_info", messageInfo);
			i.putExtra("play_ad", false);
			this.startActivity(i);
			}
			else if(mType.equals("video")){
				Intent i = new Intent(this, PlayWithADActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MessageInfo messageInfo = new MessageInfo();
				messageInfo.realmSet$deviceName(intent.getStringExtra("name"));
				messageInfo.realmSet$description(intent.getStringExtra("playURI"));
				messageInfo.realmSet$vedioType(1);
				i.putExtra("play_info", messageInfo);
				i.putExtra("play_ad", false);
				this.startActivity(i);
			}
			
		}
	}
}
