/*
 * Publishes this box as a UPnP MediaRenderer through cling. The constructor makes numberOfPlayers
 * ZxtMediaPlayer instances with IDs 0 to n-1, all writing into the same two LastChange objects. It
 * then builds the LocalDevice with one AVTransport and one RenderingControl implementation, which
 * cling gets back on every request. Each action resolves its InstanceID through getInstance and
 * forwards to that player, converting metadata, time strings and volume scales on the way.
 */
package com.dralador.sharetv.dlna.dmr;

import android.content.Context;

import com.dralador.sharetv.utils.IpUtil;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportAction;
import org.fourthline.cling.support.model.TransportInfo;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本机的 DLNA 渲染设备 (MediaRenderer)：AVTransport 和 RenderingControl 两个服务，
 * 每个 instanceId 对应一个 ZxtMediaPlayer，控制点的动作按 instanceId 转给它。
 */
public class ZxtMediaRenderer {

    /**
     * Version 1 of each service type; the device is built with these.
     */
    public static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport", 1);
    public static final UDAServiceType RENDERING_CONTROL = new UDAServiceType("RenderingControl", 1);

    /**
     * Insertion order keeps the players in ID order, with 0 first.
     */
    private final Map<UnsignedIntegerFourBytes, ZxtMediaPlayer> mMediaPlayers = new LinkedHashMap<>();
    /**
     * One LastChange per service, shared by every player, so a single event reports the changes of
     * all instances.
     */
    private final LastChange mAvTransportLastChange = new LastChange();
    private final LastChange mRenderingControlLastChange = new LastChange();
    private final LocalDevice mDevice;

    /**
     * With numberOfPlayers 1, only InstanceID 0 is valid; with 0, every action fails in
     * getInstance.
     */
    public ZxtMediaRenderer(int numberOfPlayers, Context context) {
        for (int i = 0; i < numberOfPlayers; i++) {
            UnsignedIntegerFourBytes instanceId = new UnsignedIntegerFourBytes(i);
            mMediaPlayers.put(instanceId, new ZxtMediaPlayer(instanceId, context,
                    mAvTransportLastChange, mRenderingControlLastChange));
        }
        // Created once and captured, so each Manager hands cling the same object on every call; as
        // inner classes, they reach the players map.
        final AVTransport avTransport = new AVTransport();
        final RenderingControl renderingControl = new RenderingControl();
        // uniqueSystemIdentifier gives the same UDN on every start on this host, so control points
        // see the same device again. The friendly name is a fixed prefix plus
        // IpUtil.getDlnaMacNumber().
        mDevice = new LocalDevice(new DeviceIdentity(UDN.uniqueSystemIdentifier("ZxtMediaRenderer")),
                new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails("微投屏-" + IpUtil.getDlnaMacNumber()),
                new LocalService<>(AV_TRANSPORT, new LocalService.Manager<AVTransport>() {
                    @Override
                    public AVTransport getImplementation() {
                        return avTransport;
                    }
                }),
                new LocalService<>(RENDERING_CONTROL, new LocalService.Manager<RenderingControl>() {
                    @Override
                    public RenderingControl getImplementation() {
                        return renderingControl;
                    }
                }));
    }

    public LocalDevice getDevice() {
        return mDevice;
    }

    private ZxtMediaPlayer getInstance(UnsignedIntegerFourBytes instanceId) {
        ZxtMediaPlayer player = mMediaPlayers.get(instanceId);
        // Any ID outside 0..n-1 ends the action with IllegalArgumentException.
        if (player == null) {
            throw new IllegalArgumentException("Invalid InstanceID: " + instanceId);
        }
        return player;
    }

    /**
     * DIDL-Lite 元数据里的 upnp:class 或 res 的 protocolInfo 给出类型 (video/audio/image)，dc:title 给出名称。
     */
    static String find(String pattern, String metaData) {
        // DOTALL lets . span line breaks in multi-line DIDL. Null metadata is searched as empty
        // and yields null, and only the first group of the first match is returned, trimmed.
        Matcher matcher = Pattern.compile(pattern, Pattern.DOTALL).matcher(metaData == null ? "" : metaData);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    /**
     * AVTransport 服务的动作
     */
    public class AVTransport {

        /**
         * 订阅的控制点收到的 LastChange 事件值
         */
        public LastChange getLastChange() {
            return mAvTransportLastChange;
        }

        public void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI,
                                      String currentURIMetaData) {
            // "<upnp:class>object.item.audioItem.musicTrack" gives audio, since the pattern needs
            // nothing after Item.
            String type = find("upnp:class>\\s*object\\.item\\.(video|audio|image)Item", currentURIMetaData);
            if (type == null) {
                // The fallback reads the third protocolInfo field: "http-get:*:image/jpeg:*" gives
                // image.
                type = find("protocolInfo=\"[^:]*:[^:]*:(video|audio|image)/", currentURIMetaData);
            }
            String title = find("<dc:title>(.*?)</dc:title>", currentURIMetaData);
            // A missing type becomes video and a missing title an empty string; URI.create throws
            // IllegalArgumentException on a malformed URI, such as one with raw spaces.
            getInstance(instanceId).setURI(URI.create(currentURI), type == null ? "video" : type,
                    title == null ? "" : title, currentURIMetaData);
        }

        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) {
            return getInstance(instanceId).getCurrentMediaInfo();
        }

        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) {
            return getInstance(instanceId).getCurrentTransportInfo();
        }

        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) {
            return getInstance(instanceId).getCurrentPositionInfo();
        }

        public TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes instanceId) {
            return getInstance(instanceId).getCurrentTransportActions();
        }

        public void play(UnsignedIntegerFourBytes instanceId, String speed) {
            getInstance(instanceId).play();
        }

        public void pause(UnsignedIntegerFourBytes instanceId) {
            getInstance(instanceId).pause();
        }

        public void stop(UnsignedIntegerFourBytes instanceId) {
            getInstance(instanceId).stop();
        }

        /**
         * target 为 REL_TIME 的 H+:MM:SS
         */
        public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) {
            // "0:01:30" gives 90 seconds, which is sent as 90000 ms.
            getInstance(instanceId).seek((int) (ModelUtil.fromTimeString(target) * 1000));
        }
    }

    /**
     * RenderingControl 服务的动作，音量为 0 到 100
     */
    public class RenderingControl {

        public int getVolume(UnsignedIntegerFourBytes instanceId, String channel) {
            // The player's volume is a fraction; 0.567 becomes 56, as the cast truncates.
            return (int) (getInstance(instanceId).getVolume() * 100);
        }

        public void setVolume(UnsignedIntegerFourBytes instanceId, String channel, int desiredVolume) {
            // Divides by 100.0, not 100, so 75 becomes 0.75 instead of integer 0.
            getInstance(instanceId).setVolume(desiredVolume / 100.0);
        }

        public boolean getMute(UnsignedIntegerFourBytes instanceId, String channel) {
            // Mute is read back from the volume: true exactly when it is 0.
            return getInstance(instanceId).getVolume() == 0;
        }

        public void setMute(UnsignedIntegerFourBytes instanceId, String channel, boolean desiredMute) {
            getInstance(instanceId).setMute(desiredMute);
        }
    }
}
