/*
 * Turns remote-control requests into local playback on a single shared instance. Video and audio
 * URLs are wrapped in a MessageInfo and handed to PlayControl, while image URLs go to
 * ImageShowActivity. Play, pause, seek and stop are forwarded to PlayControl, and volume is set
 * directly on the music stream through AudioManager.
 */
package com.dralador.sharetv.dlna.dms;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.message.PlayControl;
import com.dralador.sharetv.ui.ImageShowActivity;

public class DlnaMessageControl {

    private Context mContext;

    /**
     * Lazily created in getInstance and kept for the life of the process, so the Context captured
     * first is the one every later call uses.
     */
    private static DlnaMessageControl INSTANCE;

    private PlayControl playControl;

    private DlnaMessageControl(Context context) {
        mContext = context;
        playControl = new PlayControl(mContext);
    }

    /**
     * Locks on the class, so concurrent first calls build only one instance; any context passed
     * after the first is ignored.
     */
    public static DlnaMessageControl getInstance(Context context) {
        synchronized (DlnaMessageControl.class) {
            if (INSTANCE == null) {
                INSTANCE = new DlnaMessageControl(context);
            }
            return INSTANCE;
        }

    }

    /**
     * Video and audio take the same player path. Any other type string does nothing.
     */
    public void setUrl(String type, String mediaName, String mediaUrl) {
        if (type.equals("video")) {
            setMediaPlayer(mediaName, mediaUrl);
        } else if (type.equals("audio")) {
            setMediaPlayer(mediaName, mediaUrl);
        } else if (type.equals("image")) {
            setImageShow(mediaUrl);
        }
    }

    /**
     * If ImageShowActivity is already showing, it swaps the image in place. Otherwise it starts
     * the activity with the URL as an extra; NEW_TASK is needed because mContext may not be an
     * Activity.
     */
    private void setImageShow(String imageUrl) {
        ImageShowActivity imageShowActivity = ImageShowActivity.getInstance();
        if (imageShowActivity == null) {
            Intent intent = new Intent(mContext, ImageShowActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imageUrl", imageUrl);
            mContext.startActivity(intent);
        } else {
            imageShowActivity.imageShow(imageUrl);
        }

    }

    /**
     * The display name goes into the deviceName field and the URL into description before
     * PlayControl receives the message.
     */
    private void setMediaPlayer(String mediaName, String mediaUrl) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.realmSet$deviceName(mediaName);
        messageInfo.realmSet$description(mediaUrl);
        messageInfo.realmSet$vedioType(1);
        playControl.setPlayUrl(messageInfo, false);

    }

    public void play() {
        playControl.play();
    }

    public void pause() {
        playControl.pause();
    }

    public void seekTo(int position) {
        playControl.seekToPosition(position);
    }

    /**
     * volume is a fraction of the stream maximum and is truncated. For example, with a max of 15,
     * 0.5 gives (int)7.5 = 7 and 0.0 gives 0.
     */
    public void setVolume(double volume) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int index = (int) (max * volume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_SHOW_UI);
    }

    public void stop() {
        playControl.stop();
    }


}
