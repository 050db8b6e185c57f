package com.dralador.sharetv.dlna;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.dralador.sharetv.App;
import com.dralador.sharetv.Host;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.dlna.dmr.RenderPlayerService;
import com.dralador.sharetv.dlna.dmr.ZxtMediaRenderer;
import com.dralador.sharetv.dlna.dms.DlnaMessageControl;
import com.dralador.sharetv.services.ClingConnectService;
import com.dralador.sharetv.services.ClingServiceConnection;
import com.dralador.sharetv.services.ClingUpnpService;
import com.dralador.sharetv.ui.ImageShowActivity;
import com.dralador.sharetv.ui.PlayWithADActivity;
import com.dralador.sharetv.ui.TestActivity;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.TransportState;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The TV as a DLNA renderer; the test stands where a phone's control point would. */
@RunWith(RobolectricTestRunner.class)
public class DlnaRendererTest {
    /**
     * This is the only URI that setUp registers with ShadowMediaPlayer, so it is the only one the
     * play screen can prepare.
     */
    private static final String VIDEO = "http://share-service.example/media/clip.mp4";
    /**
     * Instance id 0, passed to every transport and rendering call.
     */
    private static final UnsignedIntegerFourBytes ID = new UnsignedIntegerFourBytes(0);

    /**
     * JUnit builds a new test instance for each test, so this always holds the current test's
     * application.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private ActivityController<PlayWithADActivity> screen;

    @Before
    public void servers() throws Exception {
        Host.startServers();
    }

    @AfterClass
    public static void stop() {
        Host.stopServers();
    }

    @Before
    public void setUp() throws Exception {
        // The MediaInfo holds a 60000 ms duration and no preparation delay; the 60000 is where the
        // "00:01:00" asserted later comes from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // the singleton keeps the context of an earlier test's application
        Field instance = DlnaMessageControl.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // The field is static, so the receiver is null; the next use of the control builds a new
        // instance.
        instance.set(null, null);
    }

    private static LocalDevice renderer() {
        // Takes the first local device. It throws NoSuchElementException when none is registered,
        // so callers must bind first.
        return App.getInstance().upnpService.getRegistry().getLocalDevices().iterator().next();
    }

    @SuppressWarnings("unchecked")
    private static <T> T service(ServiceType type) {
        // The cast to T is unchecked, so a wrong type fails only at the caller's assignment, with
        // a ClassCastException.
        return (T) renderer().findService(type).getManager().getImplementation();
    }

    /** Binds the UPnP service as the program's screens do and returns the renderer's AVTransport. */
    private ZxtMediaRenderer.AVTransport bind() {
        app.bindService(new Intent(app, ClingUpnpService.class), new ClingServiceConnection(app),
                Context.BIND_AUTO_CREATE);
        // The idle delivers the service connection on the main looper before the registry is read.
        shadowMainLooper().idle();
        return service(ZxtMediaRenderer.AV_TRANSPORT);
    }

    private Intent nextStarted(Class<?> cls) {
        // This pops the start. If nothing was started, getComponent() throws a
        // NullPointerException; if another class was started, the assertion fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Sets a video URI and opens the play screen that it starts. */
    private ZxtMediaRenderer.AVTransport play() {
        ZxtMediaRenderer.AVTransport av = bind();
        // The dc:title becomes deviceName "Clip" in the play info, and the videoItem class leads
        // to the play screen instead of the image screen.
        av.setAVTransportURI(ID, VIDEO, "<DIDL-Lite><item><dc:title>Clip</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class></item></DIDL-Lite>");
        screen = Robolectric.buildActivity(PlayWithADActivity.class, nextStarted(PlayWithADActivity.class)).setup();
        // Advances the main looper's clock by 1.6 s, so that work the new screen posts with a
        // delay runs before any state is read.
        shadowMainLooper().idleFor(Duration.ofMillis(1600));
        return av;
    }

    private static TransportState state(ZxtMediaRenderer.AVTransport av) {
        // Reads the current state for instance 0, the same state the control point would query.
        return av.getTransportInfo(ID).getCurrentTransportState();
    }

    @Test
    public void testActivityStartBindsTheRendererAfterFiveSecondsAndCloseUnbindsItOnce() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        controller.get().findViewById(R.id.startBtn).performClick();
        // The start button's bind is delayed: at 4900 ms nothing is bound yet, and the next 100 ms
        // reaches 5000 ms, when upnpService appears.
        shadowMainLooper().idleFor(Duration.ofMillis(4900));
        assertNull(app.upnpService);
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        Registry registry = app.upnpService.getRegistry();
        assertEquals("urn:schemas-upnp-org:device:MediaRenderer:1", renderer().getType().toString());
        // the connection adds the renderer again every 10 s
        registry.removeDevice(renderer());
        shadowMainLooper().idleFor(Duration.ofSeconds(10));
        assertEquals(1, registry.getLocalDevices().size());

        controller.get().findViewById(R.id.closeBtn).performClick();
        // Close clears upnpService at once. One unbind after destroy shows that close and destroy
        // together unbind only once.
        assertNull(app.upnpService);
        controller.destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        // start while bound, start again and leave before the new bind: one more unbind, no bind
        ActivityController<TestActivity> again = Robolectric.buildActivity(TestActivity.class).setup();
        again.get().findViewById(R.id.startBtn).performClick();
        shadowMainLooper().idleFor(Duration.ofMillis(5000));
        // The 5000 ms wait bound the renderer, so the first click leaves that binding and the
        // second schedules a new one; destroying before that bind's 5 s runs out leaves the total
        // at 2 unbinds and nothing bound.
        again.get().findViewById(R.id.startBtn).performClick();
        again.get().findViewById(R.id.startBtn).performClick();
        again.destroy();
        shadowMainLooper().idleFor(Duration.ofMillis(5000));
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
        assertNull(app.upnpService);
    }

    @Test
    public void setUriOpensThePlayScreenOrTheImageScreen() throws Exception {
        ZxtMediaRenderer.AVTransport av = play();
        MessageInfo info = (MessageInfo) screen.getIntent().getSerializableExtra("play_info");
        // deviceName comes from the DIDL title, and description holds the media URI.
        assertEquals("Clip", info.realmGet$deviceName());
        assertEquals(VIDEO, info.realmGet$description());
        assertEquals(TransportState.PLAYING, state(av));
        assertEquals(VIDEO, av.getMediaInfo(ID).getCurrentURI());
        // The 60000 ms duration is formatted as hours, minutes and seconds.
        assertEquals("00:01:00", av.getPositionInfo(ID).getTrackDuration());
        // LastChange holds, for instance 0, the same URI, state and duration that the direct
        // queries return.
        LastChange events = av.getLastChange();
        assertEquals(VIDEO, events.getEventedValue(ID, AVTransportVariable.AVTransportURI.class).getValue().toString());
        assertEquals(TransportState.PLAYING, events.getEventedValue(ID, AVTransportVariable.TransportState.class).getValue());
        assertEquals("00:01:00", events.getEventedValue(ID, AVTransportVariable.CurrentMediaDuration.class).getValue());
        screen.destroy();

        String image = "http://share-service.example/media/tile.png";
        // The protocolInfo's image/png type sends this URI to ImageShowActivity.
        av.setAVTransportURI(ID, image, "<res protocolInfo=\"http-get:*:image/png:*\">" + image + "</res>");
        ActivityController<ImageShowActivity> shown = Robolectric.buildActivity(ImageShowActivity.class,
                nextStarted(ImageShowActivity.class)).setup();
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        String next = "http://share-service.example/media/ad.png";
        av.setAVTransportURI(ID, next, "<upnp:class>object.item.imageItem</upnp:class>");
        assertNull(shadowOf(app).getNextStartedActivity());
        Host.waitFor(() -> !stubs.BackendServer.received("/media/ad.png").isEmpty());
        shown.destroy();
    }

    @Test
    public void controlPointActionsDriveTheOpenPlayScreen() {
        ZxtMediaRenderer.AVTransport av = play();
        ZxtMediaRenderer.RenderingControl rc = service(ZxtMediaRenderer.RENDERING_CONTROL);
        av.pause(ID);
        // Each action is followed by an idle, and only then is the state read.
        shadowMainLooper().idle();
        assertEquals(TransportState.PAUSED_PLAYBACK, state(av));
        av.play(ID, "1");
        shadowMainLooper().idle();
        assertEquals(TransportState.PLAYING, state(av));
        av.seek(ID, "REL_TIME", "00:00:30");
        // 2100 ms after a seek to 30 s, the relative time must start with "00:00:3" (between 30
        // and 39 s); the assertion message shows the actual time.
        shadowMainLooper().idleFor(Duration.ofMillis(2100));
        assertTrue(av.getPositionInfo(ID).getRelTime(), av.getPositionInfo(ID).getRelTime().startsWith("00:00:3"));

        rc.setVolume(ID, "Master", 40);
        shadowMainLooper().idle();
        assertEquals(40, rc.getVolume(ID, "Master"));
        rc.setMute(ID, "Master", true);
        shadowMainLooper().idle();
        assertTrue(rc.getMute(ID, "Master"));
        rc.setMute(ID, "Master", false);
        shadowMainLooper().idle();
        // Unmuting brings back 40, the volume set before the mute.
        assertEquals(40, rc.getVolume(ID, "Master"));

        av.stop(ID);
        shadowMainLooper().idle();
        assertEquals(TransportState.STOPPED, state(av));
        // Stop finishes the open play screen.
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void renderPlayerServiceOpensThePlayScreen() {
        Intent start = new Intent(app, RenderPlayerService.class).putExtra("type", "audio")
                .putExtra("name", "Phone").putExtra("playURI", VIDEO);
        // startCommand(0, 1) passes no flags and start id 1; the extras carry the type, name and
        // URI, which end up in the play info checked below.
        Robolectric.buildService(RenderPlayerService.class, start).create().startCommand(0, 1);
        Intent intent = nextStarted(PlayWithADActivity.class);
        MessageInfo info = (MessageInfo) intent.getSerializableExtra("play_info");
        assertEquals("Phone", info.realmGet$deviceName());
        assertEquals(VIDEO, info.realmGet$description());
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The listener is set before the activity is built, so it captures the shadow of the
        // player the screen creates.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        ActivityController<PlayWithADActivity> opened = Robolectric.buildActivity(PlayWithADActivity.class, intent).setup();
        shadowMainLooper().idle();
        // STARTED after a single idle shows that the screen started playback without further
        // input.
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        opened.destroy();
    }

    @Test
    public void clingConnectServiceBindsTheRendererOnceTheNetworkIsUp() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The loopback address given to the wifi info is the one App.getHostAddress must then
        // report.
        shadowOf(wifi.getConnectionInfo()).setInetAddress(InetAddress.getLoopbackAddress());
        ServiceController<ClingConnectService> controller = Robolectric.buildService(ClingConnectService.class)
                .create().startCommand(0, 1);
        // The connectivity broadcast leads the service to bind, and waitFor keeps the looper
        // running until upnpService is set.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> app.upnpService != null);
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), App.getHostAddress());
        assertEquals("urn:schemas-upnp-org:device:MediaRenderer:1", renderer().getType().toString());
        controller.destroy();
        // Destroying the service unbinds its single connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
