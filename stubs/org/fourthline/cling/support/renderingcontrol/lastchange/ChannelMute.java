// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.renderingcontrol.lastchange.ChannelMute.
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.model.Channel;

public class ChannelMute {
    private final Channel channel;
    private final Boolean mute;

    public ChannelMute(Channel channel, Boolean mute) {
        this.channel = channel;
        this.mute = mute;
    }

    public Channel getChannel() {
        return channel;
    }

    public Boolean getMute() {
        return mute;
    }
}
