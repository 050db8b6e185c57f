/*
 * A one-method callback that receives play state names as strings, with NONE as a ready-made
 * listener that drops them.
 */
package com.dralador.tracker;

/**
 * Hears each play state that WMediaPlayer reports to its tracker ("preparing", "playing",
 * "paused", "seeking", "buffering", "stopped", "error_end").
 */
public interface VideoState {

    /**
     * For players with no window to follow: hears nothing.
     */
    VideoState NONE = new VideoState() {
        @Override
        public void onStateChanged(String state) {
        }
    };

    void onStateChanged(String state);
}
