// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.model.TransportState (the values the project names).
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED, PLAYING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT
}
