// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.model.TransportInfo.
package org.fourthline.cling.support.model;

/**
 * Only the state; Cling's also carries status and speed.
 */
public class TransportInfo {
    private final TransportState currentTransportState;

    public TransportInfo() {
        this(TransportState.NO_MEDIA_PRESENT);
    }

    public TransportInfo(TransportState currentTransportState) {
        this.currentTransportState = currentTransportState;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }
}
