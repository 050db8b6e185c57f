/*
 * Per-instance state of a DLNA media renderer: it keeps the current transport, position and media
 * info, publishes changes as UPnP LastChange events, and forwards control commands to the player
 * as broadcasts. setURI comes first: it resets media and position, sets the state to STOPPED,
 * hands the URL to DlnaMessageControl and registers a GstMediaListener with PlayWithADActivity.
 * That listener's callbacks then drive transportStateChanged and refresh position and duration.
 * play, pause, stop, seek and setVolume only send broadcast intents and leave state updates to
 * those callbacks. Getters and mutators synchronize on this object, and the listener takes the
 * same lock.
 */
package com.dralador.sharetv.dlna.dmr;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.dralador.sharetv.dlna.dms.DlnaMessageControl;
import com.dralador.sharetv.dlna.dms.IMediaListener;
import com.dralador.sharetv.ui.PlayWithADActivity;

import java.net.URI;
import java.util.logging.Logger;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable;
import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.Channel;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.StorageMedium;
import org.fourthline.cling.support.model.TransportAction;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.renderingcontrol.lastchange.ChannelMute;
import org.fourthline.cling.support.renderingcontrol.lastchange.ChannelVolume;
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlVariable;

public class ZxtMediaPlayer {
	
	final private static Logger log = Logger.getLogger(ZxtMediaPlayer.class.getName());

	private Context mContext;
	
	private static final String TAG = "GstMediaPlayer";

	/* UPnP Connection Manager Properties */
	final private UnsignedIntegerFourBytes instanceId;

	/* UPnP AV Transport Properties */

	final private LastChange avTransportLastChange;
	
	/**
	 * Volatile as well as guarded by the lock; it is replaced, never mutated, so each read is a
	 * consistent snapshot.
	 */
	private volatile TransportInfo currentTransportInfo = new TransportInfo();
	private PositionInfo currentPositionInfo = new PositionInfo();
	private MediaInfo currentMediaInfo = new MediaInfo();
	
	
	/* UPnP Rendering Control Properties */

	final private LastChange renderingControlLastChange;
	/**
	 * Volume level from 0.0 to 1.0, read just before the latest setVolume call; setMute restores
	 * it when unmuting.
	 */
	private double storedVolume;


	
	public ZxtMediaPlayer(UnsignedIntegerFourBytes instanceId,Context context,LastChange avTransportLastChange , LastChange renderingControlLastChange) {
		this.instanceId = instanceId;
		mContext = context;
		this.avTransportLastChange = avTransportLastChange;
		this.renderingControlLastChange = renderingControlLastChange;
	}
	
	public UnsignedIntegerFourBytes getInstanceId() {
		return instanceId;
	}

	public LastChange getAvTransportLastChange() {
		return avTransportLastChange;
	}

	
	public LastChange getRenderingControlLastChange() {
		return renderingControlLastChange;
	}
	
	public synchronized TransportInfo getCurrentTransportInfo() {
		return currentTransportInfo;
	}

	public synchronized PositionInfo getCurrentPositionInfo() {
		return currentPositionInfo;
	}

	public synchronized MediaInfo getCurrentMediaInfo() {
		return currentMediaInfo;
	}
	
	public synchronized void setURI(URI uri, String type, String name, String didlString) {
		Log.i(TAG, "setURI " + uri);
		currentMediaInfo = new MediaInfo(uri.toString(), didlString);
		// Position starts at track 1 with an empty duration until the listener callbacks fill it
		// in.
		currentPositionInfo = new PositionInfo(1, "", uri.toString());
		
		// make sure to update dlna state machine
		getAvTransportLastChange().setEventedValue(
				getInstanceId(),
				new AVTransportVariable.AVTransportURI(uri),
				new AVTransportVariable.CurrentTrackURI(uri));
		// A new URI always resets the transport to STOPPED, so controllers see Play as the only
		// allowed action.
		transportStateChanged(TransportState.STOPPED);
		Log.e(TAG,"type=" + type);
		Log.e(TAG,"name=" + name);
		Log.e(TAG,"playURI=" + uri.toString());
		DlnaMessageControl dlnaControl = DlnaMessageControl.getInstance(mContext);
		dlnaControl.setUrl(type,name , uri.toString());
		// Registers a fresh listener so the activity's playback callbacks update this renderer's
		// state.
		PlayWithADActivity.setMediaListener(new GstMediaListener());
	}

	public synchronized void setVolume(double volume) {
		Log.i(TAG, "setVolume " + volume);

		// Captured before the broadcast so it holds the level in effect before this change;
		// setMute relies on this to restore the volume after muting.
		storedVolume = getVolume();
		
		//start android system player volume
		Intent i = new Intent();
		i.setAction("com.zxt.droiddlna.action.dmr");
		i.putExtra("helpAction","com.zxt.droiddlna.action.setvolume");
		// The new level travels as a double from 0.0 to 1.0, as passed in.
		i.putExtra("volume",volume);
		mContext.sendBroadcast(i);
		
		// emit event
		RenderingControlVariable.Mute mute = null;
		ChannelMute channelMute = null;
		// A mute event is emitted only when the level crosses zero: 0.5→0.0 sends mute true,
		// 0.0→0.3 sends mute false, and 0.5→0.3 sends none.
		if ((storedVolume == 0.0 && volume > 0.0) || (storedVolume > 0.0 && volume == 0.0))
			channelMute = new ChannelMute(Channel.Master, (storedVolume > 0.0 && volume == 0.0)); 
		mute = channelMute != null ? new RenderingControlVariable.Mute(channelMute) : null;
		
		// Volume is reported as an integer from 0 to 100 by truncation; for example, 0.376 becomes
		// 37.
		getRenderingControlLastChange().setEventedValue(
				getInstanceId(),
				new RenderingControlVariable.Volume(
					new ChannelVolume(Channel.Master, (int)(volume*100))), mute);
	}

	/**
	 * Muting zeroes the volume, which records the prior level in storedVolume. Unmuting restores
	 * that level only if the current volume is exactly zero. Requests that match the current state
	 * do nothing.
	 */
	public synchronized void setMute(boolean mute) {
		if (mute && getVolume() > 0) {
			// set initial volume as stored volume
			log.fine("Switching mute ON");
			setVolume(0.0);
		} else if (!mute && getVolume() == 0) {
			// switch audio stream to initial volume
			log.fine("Switching mute OFF, restoring: " + storedVolume);
			setVolume(storedVolume);
		}
	}

	/**
	 * Maps the current state to the actions a controller may invoke; NO_MEDIA_PRESENT and any
	 * state not listed return null.
	 */
	public synchronized TransportAction[] getCurrentTransportActions() {

		TransportState ts = currentTransportInfo.getCurrentTransportState();
		switch (ts) {
		case NO_MEDIA_PRESENT:
			return null;
		case STOPPED:
			return new TransportAction[]{
					TransportAction.Play
			};
		case PLAYING:
			return new TransportAction[]{
					TransportAction.Stop,
					TransportAction.Pause,
					TransportAction.Seek
			};
		case PAUSED_PLAYBACK:
			return new TransportAction[]{
					TransportAction.Stop,
					TransportAction.Pause,
					TransportAction.Seek,
					TransportAction.Play
			};
		}
		return null;
	}


	protected synchronized void transportStateChanged(TransportState newState) {

		TransportState currentState = currentTransportInfo.getCurrentTransportState();
		log.fine("Current state is: " + currentState + ", changing to new state: " + newState);
		
		// The info is replaced before the actions are computed, so the event lists the actions for
		// the new state; for example, PLAYING gives Stop, Pause and Seek.
		currentTransportInfo = new TransportInfo(newState);
		
		// emit event
		getAvTransportLastChange().setEventedValue(getInstanceId(),
				new AVTransportVariable.TransportState(newState),
				new AVTransportVariable.CurrentTransportActions(getCurrentTransportActions()));
	}
	
	/**
	 * Normalises the music stream level to the range 0.0 to 1.0; for example, level 6 of max 15
	 * gives 0.4. It is not synchronized and reads only the system AudioManager.
	 */
	public double getVolume() {
		AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		int v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		double volume = (double) v / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		Log.i(TAG, "getVolume " + volume);
		return volume;
	}

	public void play() {
		Log.i(TAG, "play");
		sendBroadcastAction("com.zxt.droiddlna.action.play");
	}

	public void pause() {
		Log.i(TAG, "pause");
		sendBroadcastAction("com.zxt.droiddlna.action.pause");
	}

	public void stop() {
		Log.i(TAG, "stop");
		sendBroadcastAction("com.zxt.droiddlna.action.stop");
	}

	/**
	 * The offset is sent in milliseconds under the position extra; transport state is left to the
	 * listener callbacks.
	 */
	public void seek(int millseconds) {
		Log.i(TAG, "seek " + millseconds);
		Intent i = new Intent();
		i.setAction("com.zxt.droiddlna.action.dmr");
		i.putExtra("helpAction","com.zxt.droiddlna.action.seek");
		i.putExtra("position",millseconds);
		mContext.sendBroadcast(i);
	}
	
	/**
	 * Shared path for play, pause and stop: one broadcast action, with the command in helpAction.
	 * seek and setVolume build the same intent with an added value.
	 */
	public void sendBroadcastAction(String action){
		Intent i = new Intent();
		i.setAction("com.zxt.droiddlna.action.dmr");
		i.putExtra("helpAction",action);
		mContext.sendBroadcast(i);
	}
	
	/**
	 * Receives playback callbacks from the player activity and turns them into transport state
	 * changes and refreshed position and duration info.
	 */
	protected class GstMediaListener implements IMediaListener {

		@Override
		public void pause() {
			Log.e(TAG,"pause---------------");
			transportStateChanged(TransportState.PAUSED_PLAYBACK);
		}

		@Override
		public void start() {
			Log.e(TAG,"start---------------");
			transportStateChanged(TransportState.PLAYING);
		}

		@Override
		public void stop() {
			Log.e(TAG,"stop---------------");
			transportStateChanged(TransportState.STOPPED);
		}

		@Override
		public void endOfMedia() {
			Log.e(TAG, "End Of Media event received, stopping media player backend");
			// End of media reports NO_MEDIA_PRESENT, not STOPPED, so getCurrentTransportActions
			// then returns null and no action is advertised.
			transportStateChanged(TransportState.NO_MEDIA_PRESENT);
		}

		@Override
		public void positionChanged(int millseconds) {
			Log.e(TAG, "Position Changed event received: " + millseconds);
			// Locks the outer player because the fields replaced here are read by its synchronized
			// getters.
			synchronized (ZxtMediaPlayer.this) {
				// Milliseconds are truncated to whole seconds and formatted; for example, 65432
				// becomes 00:01:05. The same value fills both relative and absolute time, while
				// duration and URI come from the current media info.
				currentPositionInfo = new PositionInfo(1, currentMediaInfo.getMediaDuration(),
						currentMediaInfo.getCurrentURI(), ModelUtil.toTimeString(millseconds / 1000),
						ModelUtil.toTimeString(millseconds / 1000));
			}
		}

		@Override
		public void durationChanged(int millseconds) {
			Log.e(TAG, "Duration Changed event received: " + millseconds);
			synchronized (ZxtMediaPlayer.this) {
				String duration = ModelUtil.toTimeString(millseconds / 1000);
				// Rebuilds the media info with one track on network storage and the new duration.
				// Its metadata becomes the literal mVideo, replacing the DIDL string from setURI.
				currentMediaInfo = new MediaInfo(currentMediaInfo.getCurrentURI(), "mVideo",
						new UnsignedIntegerFourBytes(1), duration, StorageMedium.NETWORK);
				
				// emit event
				getAvTransportLastChange().setEventedValue(
						getInstanceId(),
						new AVTransportVariable.CurrentTrackDuration(duration),
						new AVTransportVariable.CurrentMediaDuration(duration));
			}
		}
	}
}
