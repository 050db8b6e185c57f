package com.dralador.sharetv.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dralador.sharetv.BuildConfig;
import com.dralador.sharetv.Host;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.receivers.AppReceiver;
import com.dralador.sharetv.receivers.SharePushMessageReceiver;
import com.dralador.sharetv.ui.BindSuccessActivity;
import com.dralador.sharetv.ui.HomeTVActivity;
import com.dralador.sharetv.ui.PlayWithADActivity;
import com.dralador.sharetv.yfypush.PhoneClient;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Before
    public void servers() throws Exception {
        Host.startServers();
    }

    @AfterClass
    public static void stop() {
        Host.stopServers();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * For example, message(1, "\"deviceName\":\"P\"", 1000) gives
     * {"pushType":1,"time":1000,"deviceName":"P"}; more must be one or more JSON members with no
     * braces.
     */
    private static String message(int pushType, String more, long time) {
        return "{\"pushType\":" + pushType + ",\"time\":" + time + "," + more + "}";
    }

    /** The next started activity of class cls (the home screen also asks for permissions). */
    private Intent nextStarted(Class<?> cls) throws Exception {
        // The one-element array lets the lambda keep what it pops. Starts of other classes are
        // popped and dropped until one matches, and it times out after ten seconds.
        Intent[] got = new Intent[1];
        Host.waitFor(() -> (got[0] = shadowOf(app).getNextStartedActivity()) != null
                && got[0].getComponent() != null && got[0].getComponent().getClassName().equals(cls.getName()));
        return got[0];
    }

    private Set<String> startedServices() {
        Set<String> names = new HashSet<>();
        // Drains the shadow's queue of started services, so each call also clears it; repeated
        // starts collapse into one name in the set.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private String title(BindSuccessActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_bind_title)).getText().toString();
    }

    /**
     * The phone's lines reach the TV through the push server for the service's token: a bind on a
     * cold start opens the launcher and from it the bind screen, a second bind renames it, a cast
     * opens the play screen, OK closes the bind screen. Then each service restarts the other
     * (TIME_TICK, onDestroy).
     */
    @Test
    public void pushLinesOpenTheirScreensAndTheServicesWatchEachOther() throws Exception {
        ServiceController<SharePushService> push = Robolectric.buildService(SharePushService.class).create();
        Host.waitFor(() -> PushServer.session("yfy") != null);
        PhoneClient phone = new PhoneClient("msg.server.example", BuildConfig.PUSH_PORT);
        phone.PushMessage("yfy", message(1, "\"deviceName\":\"Phone A\"", System.currentTimeMillis()));
        Intent launch = nextStarted(HomeTVActivity.class);
        // A bind on a cold start opens HomeTVActivity with bind_activity "bind", and that screen
        // then starts BindSuccessActivity.
        assertEquals("bind", launch.getStringExtra("bind_activity"));
        ActivityController<HomeTVActivity> home = Robolectric.buildActivity(HomeTVActivity.class, launch).setup();
        Intent bind = nextStarted(BindSuccessActivity.class);
        ActivityController<BindSuccessActivity> screen = Robolectric.buildActivity(BindSuccessActivity.class, bind).setup();
        assertEquals(app.getString(R.string.bind_title, "Phone A"), title(screen.get()));

        phone.PushMessage("yfy", message(1, "\"deviceName\":\"Phone B\"", System.currentTimeMillis()));
        // A second bind renames the open screen, so no new start is expected.
        Host.waitFor(() -> title(screen.get()).startsWith("Phone B"));
        // DPAD_CENTER is the OK key that closes the bind screen.
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(screen.get().isFinishing());
        phone.PushMessage("yfy", message(2, "\"vedioType\":1,\"description\":\"http://media.example/media/a.mp4\"",
                System.currentTimeMillis()));
        Intent play = nextStarted(PlayWithADActivity.class);
        assertEquals("http://media.example/media/a.mp4", ((MessageInfo) play.getSerializableExtra("play_info")).description);
        // A close for a video whose id the screen does not hold (it played no ad) leaves it open.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/media/a.mp4"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Built with create() only, before the close line is sent.
        ActivityController<PlayWithADActivity> player = Robolectric.buildActivity(PlayWithADActivity.class, play).create();
        // The close names vedioId "other-cast", which this screen does not hold.
        send(message(3, "\"vedioId\":\"other-cast\"", System.currentTimeMillis()));
        assertFalse(player.get().isFinishing());
        player.destroy();
        screen.pause().destroy();
        home.pause().stop().destroy();

        ServiceController<ShareCommandService> command = Robolectric.buildService(ShareCommandService.class).create();
        // Drains the starts queued so far, so the next set holds only what TIME_TICK causes.
        startedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        // A TIME_TICK starts both services.
        assertEquals(Set.of(SharePushService.class.getName(), ShareCommandService.class.getName()), startedServices());
        command.destroy();
        ShadowLooper.idleMainLooper();
        // Once the command service is destroyed, only ShareCommandService is started again.
        assertEquals(Set.of(ShareCommandService.class.getName()), startedServices());
        // A new command service is created before the push service is destroyed, and then only
        // SharePushService is started again.
        Robolectric.buildService(ShareCommandService.class).create();
        push.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Set.of(SharePushService.class.getName()), startedServices());
    }

    private void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, up, up));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** The push client connects again each minute and when the network comes back; it closes with the service. */
    @Test
    public void pushClientIsRetriedAndClosedWithItsService() throws Exception {
        // The server is down while the service is created, so the first connection fails; the
        // TIME_TICK after the restart must bring about a new one.
        PushServer.stop();
        ServiceController<SharePushService> push = Robolectric.buildService(SharePushService.class).create();
        Thread.sleep(1000);
        PushServer.start();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        Host.waitFor(() -> PushServer.session("yfy") != null);

        PushServer.stop();
        // The server is stopped and the network reported down; the network coming back up must
        // then reconnect to the restarted server.
        network(false);
        Thread.sleep(1000);
        PushServer.start();
        network(true);
        Host.waitFor(() -> PushServer.session("yfy") != null);

        push.destroy();
        // Destroying the service closes its client, so the server's "yfy" session goes away.
        Host.waitFor(() -> PushServer.session("yfy") == null);
    }

    private void send(String message) {
        // setPackage restricts the broadcast to this app's receivers.
        Intent line = new Intent(SharePushMessageReceiver.SHARE_PUSH_MESSAGE).setPackage(app.getPackageName());
        app.sendBroadcast(line.putExtra("message", message));
        ShadowLooper.idleMainLooper();
    }

    /** Too old, or older than the last handled one: nothing opens. */
    @Test
    public void staleMessagesOpenNothing() {
        long now = System.currentTimeMillis();
        // Times in order: ten minutes old, now, then one second before the line just handled. Only
        // the "now" line may open a screen.
        for (long time : new long[] {now - 600000, now, now - 1000}) {
            send(message(1, "\"deviceName\":\"P\"", time));
            // getNextStartedActivity pops, so each round sees only the start caused by its own
            // line.
            assertEquals(time == now, shadowOf(app).getNextStartedActivity() != null);
        }
    }

    /** Umeng's custom message goes to startMessage on the main thread; a cast on a cold start. */
    @Test
    public void umengCustomMessageCastsOnTheMainThread() throws Exception {
        UMessage msg = new UMessage();
        msg.custom = message(2, "\"vedioType\":1,\"description\":\"http://media.example/media/a.mp4\"",
                System.currentTimeMillis());
        // The handler is called on a separate thread, and join waits for it to finish before the
        // checks.
        Thread sdk = new Thread(() -> PushAgent.getInstance(app).getMessageHandler().handleMessage(app, msg));
        sdk.start();
        sdk.join();
        // Nothing has started before the main looper runs, which shows the work was handed to the
        // main thread; nextStarted then idles and finds HomeTVActivity with "main".
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("main", nextStarted(HomeTVActivity.class).getStringExtra("bind_activity"));
    }

    /**
     * Boot starts the command service; a replaced package starts the launcher (handed to the
     * receiver: Robolectric registers manifest receivers by action only, so "package:" data
     * matches none).
     */
    @Test
    public void appReceiverStartsTheWatchdogAndTheApp() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // After boot, only the command service is started.
        assertEquals(Set.of(ShareCommandService.class.getName()), startedServices());
        new AppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        nextStarted(HomeTVActivity.class);
    }
}
