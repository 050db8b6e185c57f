// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlVariable:
// the RenderingControl values a renderer events.
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;

public class RenderingControlVariable {

    public static class Volume extends EventedValue<ChannelVolume> {
        public Volume(ChannelVolume value) {
            super(value);
        }
    }

    public static class Mute extends EventedValue<ChannelMute> {
        public Mute(ChannelMute value) {
            super(value);
        }
    }
}
