package com.dralador.sharetv.dlna.dms;

public interface IMediaListener {
    public void start();

    public void pause();

    public void stop();

    public void durationChanged(int delta);

    public void positionChanged(int delta);

    public void endOfMedia();
}
