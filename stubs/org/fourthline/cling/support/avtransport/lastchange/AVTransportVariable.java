// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable:
// the AVTransport values a renderer events.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.model.TransportAction;

import java.net.URI;

/**
 * These values are only held here; in Cling they also read and write their LastChange XML text.
 */
public class AVTransportVariable {

    public static class AVTransportURI extends EventedValue<URI> {
        public AVTransportURI(URI value) {
            super(value);
        }
    }

    public static class CurrentTrackURI extends EventedValue<URI> {
        public CurrentTrackURI(URI value) {
            super(value);
        }
    }

    public static class TransportState extends EventedValue<org.fourthline.cling.support.model.TransportState> {
        public TransportState(org.fourthline.cling.support.model.TransportState value) {
            super(value);
        }
    }

    public static class CurrentTransportActions extends EventedValue<TransportAction[]> {
        public CurrentTransportActions(TransportAction[] value) {
            super(value);
        }
    }

    public static class CurrentTrackDuration extends EventedValue<String> {
        public CurrentTrackDuration(String value) {
            super(value);
        }
    }

    public static class CurrentMediaDuration extends EventedValue<String> {
        public CurrentMediaDuration(String value) {
            super(value);
        }
    }
}
