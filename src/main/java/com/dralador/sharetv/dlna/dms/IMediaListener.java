/*
 * Callbacks reporting playback state: start, pause, stop, duration and position updates, end of
 * media.
 */
package com.dralador.sharetv.dlna.dms;

public interface IMediaListener {
    public void start();

    public void pause();

    public void stop();

    public void durationChanged(int duration);

    public void positionChanged(int position);

    public void endOfMedia();
}
