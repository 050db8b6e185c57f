/*
 * Robolectric tests drive four player screens, each started by its own intent, on
 * ShadowMediaPlayer. Before each test one media address is registered as a ten-minute clip that
 * takes 500 ms to prepare. A create listener keeps the shadow of the newest player, and playing
 * reads it. Keys go through OlderHomesTest.press as down and up pairs, and idle advances the main
 * looper by a given time so seek panels, stall timers and preparation can run. Assertions read
 * view visibility, player state and position.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dralador.sharetv.App;
import com.dralador.sharetv.Host;
import com.dralador.sharetv.R;
import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.utils.MediaPlayerFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dralador.sharetv.ui.OlderHomesTest.press;
import static org.robolectric.Shadows.shadowOf;

/** The players of other versions, each started by its own intent, on the stand-in decoder. */
@RunWith(RobolectricTestRunner.class)
public class OlderPlayersTest {
    /**
     * Only this address is registered with the shadow player; any other address fails to open, and
     * the missing-file case relies on that.
     */
    private static final String URL = "http://share-service.example/media/older.mp4";

    /**
     * Always the shadow of the most recently created MediaPlayer, because the create listener
     * overwrites it. Assertions therefore follow whichever player the screen built last.
     */
    private ShadowMediaPlayer shadow;
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void servers() throws Exception {
        Host.startServers();
    }

    @AfterClass
    public static void stop() {
        Host.stopServers();
    }

    @Before
    public void media() {
        // MediaInfo takes a duration of 600000 ms and a preparation delay of 500 ms, so idle(1000)
        // after setup is enough for playback to start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(600000, 500));
        ShadowMediaPlayer.setCreateListener((mp, s) -> shadow = s);
    }

    private static void idle(int millis) {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private boolean playing() {
        // True only in STARTED; prepared, paused, stopped or ended players all count as not
        // playing.
        return shadow.getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void playActivitySeeksReloadsAStalledStreamAndQuits() {
        // toPlayActivity starts the screen through the application, and the test builds the
        // activity from the intent it recorded.
        JumpActivityUtil.toPlayActivity(app, PlayActivity.class, URL, "push1", "Clip", "video_type_normal", "media_vod");
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        PlayActivity play = controller.get();
        idle(1000);
        assertTrue(playing());
        assertEquals(View.GONE, shown(play, R.id.pb_wait_play));

        // Two right presses open the seek panel. After one second the position is at least 30000
        // ms, while playback alone would be near 1000 ms, so the presses jumped forward.
        press(play, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(play, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, shown(play, R.id.seek_view));
        idle(1000);
        assertTrue(shadow.getCurrentPositionRaw() >= 30000);
        // Three more seconds without keys hide the panel again.
        idle(3000);
        assertEquals(View.GONE, shown(play, R.id.seek_view));
        // A pause made while the panel waits to hide stays.
        press(play, KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(1000);
        press(play, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(3000);
        assertFalse(playing());
        assertEquals(View.VISIBLE, shown(play, R.id.seek_view));
        press(play, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(playing());

        // Info code 701 is MediaPlayer.MEDIA_INFO_BUFFERING_START, which shows the wait spinner.
        // After 61 s of stall the stream plays again below 5000 ms, where it was past 30000 ms
        // before, so it was reopened rather than resumed.
        shadow.invokeInfoListener(701, 0);
        assertEquals(View.VISIBLE, shown(play, R.id.pb_wait_play));
        idle(61000);
        assertTrue(playing());
        assertTrue(shadow.getCurrentPositionRaw() < 5000);

        // Back pauses playback and shows the quit panel. Center then confirms and closes the
        // screen.
        press(play, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, shown(play, R.id.quit_view));
        assertEquals(View.VISIBLE, shown(play, R.id.exit_play));
        assertFalse(playing());
        press(play, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(play.isFinishing());
        controller.pause().stop().destroy();

        // An address the player cannot open ends the wait.
        JumpActivityUtil.toPlayActivity(app, PlayActivity.class, "http://media.example/missing.mp4", "push2", "Clip",
                "video_type_normal", "media_vod");
        ActivityController<PlayActivity> missing = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(View.GONE, shown(missing.get(), R.id.pb_wait_play));
        missing.pause().stop().destroy();
    }

    @Test
    public void basePlayActivityPausesFromItsSeekPanelAndQuits() {
        // BasePlayActivity reads the address and the types from its extras. Here center both
        // pauses and shows the seek panel, and a second center hides the panel and resumes.
        ActivityController<BasePlayActivity> controller = Robolectric.buildActivity(BasePlayActivity.class,
                new Intent(app, BasePlayActivity.class).putExtra("video_url", URL)
                        .putExtra("video_type", "video_type_screen").putExtra("media_type", "media_vod"))
                .setup();
        BasePlayActivity play = controller.get();
        idle(1000);
        assertTrue(playing());

        press(play, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, shown(play, R.id.seek_view));
        assertFalse(playing());
        press(play, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, shown(play, R.id.seek_view));
        assertTrue(playing());

        press(play, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, shown(play, R.id.exit));
        press(play, KeyEvent.KEYCODE_ENTER);
        assertTrue(play.isFinishing());
        controller.pause().stop().destroy();
        // END is the shadow state after release, so tearing the screen down frees its player.
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
    }

    @Test
    public void mediaPlayersPlayAndBackTogglesTheExitPanel() {
        // Both screens play through the MediaPlayerFactory singleton, so its isPlaying shows their
        // playback.
        for (Class<? extends Activity> screen : new Class[]{MPlayerActivity.class, MediaPlayerActivity.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                    new Intent(app, screen).putExtra("video_url", URL)).setup();
            Activity play = controller.get();
            idle(1000);
            assertTrue(MediaPlayerFactory.getInstance().isPlaying());
            // Only MPlayerActivity is checked for pausing on stop and resuming on restart.
            if (screen == MPlayerActivity.class) {
                // Home pauses the video; coming back plays it on.
                controller.pause().stop();
                assertFalse(MediaPlayerFactory.getInstance().isPlaying());
                controller.restart().start().resume();
                assertTrue(MediaPlayerFactory.getInstance().isPlaying());
            }
            // Back opens the exit panel and a second Back closes it again. A third Back reopens
            // it, and center then confirms the exit.
            press(play, KeyEvent.KEYCODE_BACK);
            assertEquals(View.VISIBLE, shown(play, R.id.rl_exit));
            press(play, KeyEvent.KEYCODE_BACK);
            assertEquals(View.GONE, shown(play, R.id.rl_exit));
            press(play, KeyEvent.KEYCODE_BACK);
            press(play, KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue(play.isFinishing());
            controller.pause().stop().destroy();
        }
    }
}
