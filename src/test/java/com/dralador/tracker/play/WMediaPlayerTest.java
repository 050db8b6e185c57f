/*
 * Drives WMediaPlayer over Robolectric's shadow MediaPlayer and checks what reaches its Play
 * session and its listeners. Each test registers fake media for a URL and plays it through
 * prepare, start, completion or error. The looper is idled so the shadow's timed events fire.
 * Session states are read through reflection, and failure reports are checked among the requests
 * BackendServer records.
 */
package com.dralador.tracker.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import com.dralador.sharetv.Host;
import com.dralador.tracker.Tracker;
import com.dralador.tracker.WMediaPlayer;
import com.dralador.tracker.entity.VideoInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.BackendServer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WMediaPlayerTest {
    private static final String URL = "http://media.example/video.mp4";

    /**
     * The shadow of the most recently created MediaPlayer, captured by the create listener, so
     * tests can raise errors on it.
     */
    private ShadowMediaPlayer shadow;
    private WMediaPlayer player;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // 5000 ms of media and no preparation delay, so prepareAsync completes on the first idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((mp, s) -> shadow = s);
        Context context = RuntimeEnvironment.getApplication();
        Tracker tracker = Tracker.getInstance("test-app", context, null);
        player = new WMediaPlayer(context,
                new WMediaPlayer.TrackerInfo(tracker, WMediaPlayer.PLAYTYPE_VOD, new VideoInfo("video")));
        player.setDataSource(URL);
    }

    private List<String> playStates() throws Exception {
        // Reads the private play field by reflection; its states list holds the session's state
        // names in order.
        Field play = WMediaPlayer.class.getDeclaredField("play");
        play.setAccessible(true);
        return ((Play) play.get(player)).states;
    }

    @Test
    public void preparedStartedAndCompletedStatesReachThePlaySession() throws Exception {
        // Starting on prepare lets the 5000 ms clip play to completion within the 6000 ms idle.
        player.setOnPreparedListener(IMediaPlayer::start);
        player.setOnCompletionListener(heard::add);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));

        assertEquals("[preparing, playing, stopped]", playStates().toString());
        // The completion listener receives the WMediaPlayer itself.
        assertSame(player, heard.get(0));
    }

    /** A new source that fails while preparing is reported as a failed preparation of its session. */
    @Test
    public void aFailedPreparationAfterAResetIsReported() throws Exception {
        // Servers are started because the failure report is checked among BackendServer's
        // /collection.gif requests.
        Host.startServers();
        try {
            // The first source prepares, so the reset replaces a player that is already prepared.
            player.prepareAsync();
            shadowOf(Looper.getMainLooper()).idle();
            String next = "http://media.example/next.mp4";
            // The next source takes 1000 ms to prepare, so the error below is raised while it is
            // still preparing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next), new ShadowMediaPlayer.MediaInfo(5000, 1000));
            player.reset();
            VideoInfo info = new VideoInfo("next");
            info.VideoUrl = next;
            // The tracker moves to the new video before its source is set, so the failure is
            // reported against next's URL.
            player.resetVideoTracker(RuntimeEnvironment.getApplication(), WMediaPlayer.PLAYTYPE_VOD, info);
            player.setDataSource(next);
            player.prepareAsync();
            shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
            // The report's msg field must contain next's URL followed by prepared and failure,
            // separated by pipes.
            Host.waitFor(() -> BackendServer.received("/collection.gif").stream()
                    .anyMatch(r -> r.get("msg").contains(next + "|prepared|failure|")));
        } finally {
            Host.stopServers();
        }
    }

    @Test
    public void anErrorReachesTheListenerAndEndsTheSession() throws Exception {
        player.setOnErrorListener((mp, what, extra) -> heard.add(what));
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);

        // 100 is the value of MEDIA_ERROR_SERVER_DIED, passed through as what.
        assertEquals("[100]", heard.toString());
        // The session goes from preparing straight to error_end without ever playing.
        assertEquals("[preparing, error_end]", playStates().toString());
    }
}
