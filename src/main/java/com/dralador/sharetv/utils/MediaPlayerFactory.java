/*
 * Creates one static MediaPlayer when first asked and gives the same object to every caller until
 * release drops it. All three methods lock the class, so creation, release and pause never
 * overlap.
 */
package com.dralador.sharetv.utils;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer that the player screens share; the HOME key and power key pause it.
 */
public class MediaPlayerFactory {
    private static MediaPlayer sMediaPlayer;

    public static synchronized MediaPlayer getInstance() {
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
        }
        return sMediaPlayer;
    }

    /**
     * Releases the shared player; the next getInstance makes a new one.
     */
    public static synchronized void release() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            // Clearing the field after release keeps callers from getting a player that has
            // already been released.
            sMediaPlayer = null;
        }
    }

    /**
     * 暂停播放; does nothing when no player exists or it is not playing.
     */
    public static synchronized void pasue() {
        if (sMediaPlayer == null) {
            return;
        }
        try {
            if (sMediaPlayer.isPlaying()) {
                sMediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            // not initialised yet: nothing plays
        }
    }
}
