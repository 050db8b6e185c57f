/*
 * Robolectric tests drive PlayWithADActivity as a push message would. A JSON string written with
 * single quotes has them swapped for double quotes, fastjson parses it into a MessageInfo, and
 * PlayControl.setPlayUrl starts the screen from it. The test builds the activity from the started
 * intent. Every MediaPlayer the screen creates is kept in creation order, so index 0 is the cast
 * player and higher indexes are ad players. Time moves by idling the main looper, and in one test
 * also through a TestScheduler put in place of the RxJava computation scheduler. Tracking is
 * checked in the requests to the /collection.gif path that BackendServer recorded.
 */
package com.dralador.sharetv.ui;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dralador.sharetv.Host;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.dlna.dms.IMediaListener;
import com.dralador.sharetv.message.PlayControl;
import com.dralador.sharetv.ui.dialog.OpenBobbyDialog;
import com.dralador.sharetv.utils.AdvUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayWithADActivityTest {
    /**
     * Media addresses are built on this prefix and registered through media, so the shadow player
     * can open them.
     */
    private static final String MEDIA = "http://share-service.example/media/";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh PlayControl. Both
     * cast and the direct control calls use it.
     */
    private final PlayControl control = new PlayControl(app);
    /**
     * Filled by the create listener in creation order. Tests clear it before a new cast so that
     * index 0 again means the new cast player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Names of the media listener callbacks in the order they fired.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Set to null when a test tears its own screen down, so close does not destroy it a second
     * time.
     */
    private ActivityController<PlayWithADActivity> controller;
    private PlayWithADActivity a;

    @Before
    public void servers() throws Exception {
        Host.startServers();
    }

    @AfterClass
    public static void stop() {
        Host.stopServers();
    }

    @Before
    public void setUp() {
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Removes any scheduler hook a test installed, so later tests get the normal computation
        // scheduler again.
        RxJavaHooks.reset();
    }

    /** Registers a media file of ms length with the decoder stand-in. */
    private static String media(String name, int ms) {
        // A preparation delay of 100 ms means run(200) after a cast is enough for playback to
        // start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + name), new ShadowMediaPlayer.MediaInfo(ms, 100));
        return MEDIA + name;
    }

    /** Casts as a push message arrives: the JSON parsed by fastjson and handed to PlayControl. */
    private void cast(String json) {
        // Every single quote becomes a double quote, so the JSON written in tests must not contain
        // apostrophes inside its values.
        control.setPlayUrl(JSONObject.parseObject(json.replace('\'', '"'), MessageInfo.class), true);
        // The screen is built from the intent that setPlayUrl started. If a cast reaches a screen
        // that is already running, no intent is started and this would get null.
        controller = Robolectric.buildActivity(PlayWithADActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        a = controller.get();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    private ShadowMediaPlayer player(int i) {
        return shadowOf(players.get(i));
    }

    private boolean playing(int i, String url) {
        // The player has to be started and also be on this very address, so a started ad player
        // does not count as the cast.
        return player(i).getState() == State.STARTED && player(i).getDataSource().equals(DataSource.toDataSource(url));
    }

    /**
     * Reads the private mSurfaceHolder field of MediaPlayer by reflection to find which surface a
     * player draws on. It depends on that field existing in the framework class under Robolectric.
     */
    private static SurfaceHolder display(MediaPlayer mp) throws Exception {
        Field holder = MediaPlayer.class.getDeclaredField("mSurfaceHolder");
        holder.setAccessible(true);
        return (SurfaceHolder) holder.get(mp);
    }

    /**
     * A request matches when the text of its topic followed by its msg contains every part given.
     * For example, lvpl together with the address plus |prepared|success has to appear in one
     * request.
     */
    private static boolean tracked(String... parts) {
        return BackendServer.received("/collection.gif").stream().anyMatch(p -> {
            for (String part : parts) if (!(p.get("topic") + p.get("msg")).contains(part)) return false;
            return true;
        });
    }

    private void key(int... codes) {
        // Sends only ACTION_DOWN events, unlike press in OlderHomesTest. These tests show this
        // screen acts on key down.
        for (int code : codes) a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void liveCastPlaysAfterTheSpinnerIsTrackedAndShowsTheMascotAgain() throws Exception {
        // With the TestScheduler, the mascot timer moves only when the test advances the clock.
        // The main looper still has to be run so the view changes posted to it take effect.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        String url = media("live.mp4", 60000);
        // vedioType 0 is the live case tested here. The spinner shows until the 100 ms preparation
        // ends.
        cast("{'description':'" + url + "','vedioType':0,'vedioName':'Live'}");
        assertEquals(View.VISIBLE, shown(R.id.pb_wait_play));
        run(200);
        assertEquals(View.GONE, shown(R.id.pb_wait_play));
        assertTrue(playing(0, url));
        Host.waitFor(() -> tracked("lvpl", url + "|prepared|success"));

        // landscape video fills the screen's width
        a.onVideoSizeChanged(null, 1280, 720, 1, 1);
        ViewGroup.LayoutParams size = a.findViewById(R.id.video_view).getLayoutParams();
        int width = a.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, size.width);
        assertEquals(width * 720 / 1280, size.height);

        // The GIF's own duration is read, so the clock can be advanced by exactly one loop of the
        // mascot animation.
        int gif = ((GifDrawable) ((ImageView) a.findViewById(R.id.iv_bobby)).getDrawable()).getDuration();
        // The mascot is shown for one GIF loop, hidden for 15000 ms, and then shown again.
        clock.triggerActions();
        run(0);
        assertEquals(View.VISIBLE, shown(R.id.iv_bobby));
        clock.advanceTimeBy(gif, TimeUnit.MILLISECONDS);
        run(0);
        assertEquals(View.GONE, shown(R.id.iv_bobby));
        clock.advanceTimeBy(15000, TimeUnit.MILLISECONDS);
        run(0);
        assertEquals(View.VISIBLE, shown(R.id.iv_bobby));
        clock.advanceTimeBy(gif, TimeUnit.MILLISECONDS);
        run(0);
        // the mascot's timer ends with the screen
        controller.pause().stop().destroy();
        controller = null;
        clock.advanceTimeBy(15000, TimeUnit.MILLISECONDS);
        run(0);
        assertEquals(View.GONE, shown(R.id.iv_bobby));
    }

    @Test
    public void imageAdsCountDownThenTheAdVideoThenTheCastAndAreSeenOnceADay() throws Exception {
        String ad = media("ad.mp4", 20000), url = media("main.mp4", 60000);
        // One ad entry with a 15 s duration, two images and one ad video, allowed by auth true.
        // The openId is what lets a second cast from the same viewer skip the ads.
        String cast = "{'description':'" + url + "','vedioType':1,'vedioName':'CCTV-News','openId':'u1','advInfo':"
                + "{'auth':true,'advs':[{'duration':15,'adImgs':['" + MEDIA + "ad.png','" + MEDIA + "tile.png'],"
                + "'adVideos':['" + ad + "']}]}}";
        cast(cast);
        ViewPager pager = a.findViewById(R.id.adimg_viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        Host.waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        run(1000);
        // The countdown started at 15 and shows 14 after one second.
        assertEquals(a.getString(R.string.ad_time, 14), ((TextView) a.findViewById(R.id.ad_countdowntime)).getText().toString());
        assertEquals("当前节目:News", ((TextView) a.findViewById(R.id.adChinnalName)).getText().toString());
        // The ad video is already loaded into player 0 during the image phase but is not playing
        // yet.
        assertTrue(player(0).getDataSource().equals(DataSource.toDataSource(ad)) && !players.get(0).isPlaying());
        // By 5 s the pager shows the second image, by 10.6 s the ad video plays and the pager is
        // hidden, and at 15.6 s, once the 15 s have run out, the ad layout is hidden. By 15.8 s
        // player 0 has moved on to the cast.
        run(4000);
        assertEquals(1, pager.getCurrentItem());
        run(5600);
        assertTrue(playing(0, ad));
        assertEquals(View.GONE, pager.getVisibility());
        run(5000);
        assertEquals(View.GONE, shown(R.id.ad_layout));
        run(200);
        assertTrue(playing(0, url));

        // the same viewer casts again today: no ads
        controller.pause().stop().destroy();
        // The list is cleared so that index 0 is the new screen's player. The repeat cast from u1
        // on the same day plays the cast directly.
        players.clear();
        cast(cast);
        run(200);
        assertEquals(View.GONE, shown(R.id.ad_layout));
        assertTrue(playing(0, url));
    }

    @Test
    public void smallWindowAdPlaysItsVideosOverTheCast() throws Exception {
        // Called only for its effect on the once-a-day ad record; its return value is unused.
        AdvUtil.isTodayFirstPlay();
        String url = media("main.mp4", 60000), ad1 = media("ad1.mp4", 3000), ad2 = media("ad2.mp4", 3000);
        // advType 1 puts the ad videos in a small window over the cast, each one 3000 ms long.
        cast("{'description':'" + url + "','vedioType':1,'advType':1,'advInfo':"
                + "{'auth':true,'advs':[{'duration':30,'adVideos':['" + ad1 + "','" + ad2 + "']}]}}");
        run(200);
        ViewGroup layout = a.findViewById(R.id.rl_video_view);
        // The second child of rl_video_view is the ad window's SurfaceView. Player 1 draws on its
        // holder while player 0 keeps playing the cast.
        assertEquals(2, layout.getChildCount());
        SurfaceHolder adWindow = ((SurfaceView) layout.getChildAt(1)).getHolder();
        assertTrue(playing(0, url) && playing(1, ad1));
        assertSame(adWindow, display(players.get(1)));
        // After 3.2 s the same player 1 moves on to ad2 on the same surface, and after another 3.2
        // s the window is removed.
        run(3200);
        assertTrue(playing(1, ad2));
        assertSame(adWindow, display(players.get(1)));
        run(3200);
        assertEquals(1, layout.getChildCount());
        assertTrue(playing(0, url));

        // a new cast while its small ad plays ends that ad and shows its own
        String next = media("next.mp4", 60000);
        controller.pause().stop().destroy();
        players.clear();
        cast("{'description':'" + url + "','vedioType':1,'advType':1,'advInfo':"
                + "{'auth':true,'advs':[{'duration':30,'adVideos':['" + ad1 + "']}]}}");
        run(200);
        assertTrue(playing(1, ad1));
        // A new cast arrives while ad1 plays. The old ad player is released to END, and the layout
        // still holds two children because the new ad window took its place. Player 0 switches to
        // next and a new player 2 plays ad2.
        control.setPlayUrl(JSONObject.parseObject(("{'description':'" + next + "','vedioType':1,'advType':1,'advInfo':"
                + "{'auth':true,'advs':[{'duration':30,'adVideos':['" + ad2 + "']}]}}").replace('\'', '"'), MessageInfo.class), true);
        run(400);
        assertEquals(State.END, player(1).getState());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.rl_video_view)).getChildCount());
        assertTrue(playing(0, next) && playing(2, ad2));

        // an ad entry without videos leaves the cast alone
        controller.pause().stop().destroy();
        players.clear();
        // An empty adVideos list adds no window, so only the cast player runs.
        cast("{'description':'" + url + "','vedioType':1,'advType':1,'advInfo':"
                + "{'auth':true,'advs':[{'duration':30,'adVideos':[]}]}}");
        run(200);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.rl_video_view)).getChildCount());
        assertTrue(playing(0, url));
    }

    @Test
    public void completionPlaysTheRelatedVideosThenFinishes() throws Exception {
        String first = media("first.mp4", 2000), related1 = media("related1.mp4", 2000);
        media("related2.mp4", 20000);
        // isContainRelationUrl makes the screen go on to related videos after the 2 s first clip:
        // first related1, then related2.
        cast("{'description':'" + first + "','vedioType':1,'isContainRelationUrl':true,'vedioKey':'k','relationIndex':1}");
        run(2200);
        Host.waitFor(() -> player(0).getDataSource().equals(DataSource.toDataSource(related1)));
        run(2200);
        Host.waitFor(() -> player(0).getDataSource().equals(DataSource.toDataSource(MEDIA + "related2.mp4")));
        run(200);
        // related2 plays its window, 1000 to 5000 ms
        assertTrue(players.get(0).getCurrentPosition() >= 1000);
        assertFalse(a.isFinishing());
        run(4000);
        Host.waitFor(a::isFinishing);
        assertEquals("视频播放完成", ShadowToast.getTextOfLatestToast());

        // without related videos the screen closes when the cast ends
        controller.pause().stop().destroy();
        // Without related videos, the end of the 2 s cast closes the screen.
        cast("{'description':'" + first + "','vedioType':1}");
        run(2200);
        assertTrue(a.isFinishing());
    }

    @Test
    public void controlsFromPlayControlAndDlnaReachThePlayerAndTheListener() throws Exception {
        String url = media("main.mp4", 60000), next = media("next.mp4", 60000);
        int[] reported = new int[2];
        // The listener is set through a static setter, so every screen instance reports to it.
        // durationChanged and positionChanged store their values in reported.
        PlayWithADActivity.setMediaListener(new IMediaListener() {
            public void start() { heard.add("start"); }
            public void pause() { heard.add("pause"); }
            public void stop() { heard.add("stop"); }
            public void durationChanged(int delta) { reported[1] = delta; }
            public void positionChanged(int delta) { reported[0] = delta; }
            public void endOfMedia() { heard.add("end"); }
        });
        cast("{'description':'" + url + "','vedioType':1}");
        // a newer screen made before this one is gone keeps the instance and the listener
        ActivityController<PlayWithADActivity> older = controller;
        players.clear();
        // A second screen is built from the same intent before the first is destroyed. Destroying
        // the older one must leave getInstance on the newer screen and the listener still
        // receiving start.
        controller = Robolectric.buildActivity(PlayWithADActivity.class, a.getIntent()).setup();
        older.pause().stop().destroy();
        a = controller.get();
        assertSame(a, PlayWithADActivity.getInstance());
        run(1700);
        assertEquals("[start]", heard.toString());
        // After 1.7 s the reported position has passed 1000 ms and the reported duration is the
        // full 60000 ms.
        assertTrue(reported[0] >= 1000 && reported[1] == 60000);

        // The position reaches at least 16000 ms where plain playback would be near 2700 ms, so
        // seekTo(1) jumped forward. The seek is also tracked as a seeking state.
        control.seekTo(1);
        assertEquals(View.VISIBLE, shown(R.id.seek_view));
        run(1000);
        assertTrue(players.get(0).getCurrentPosition() >= 16000);
        Host.waitFor(() -> tracked(url + "|state|seeking|"));
        // Seeks to an absolute position, so one second later the player is still within 100 ms of
        // 30000, because the seek panel waits before playback goes on.
        control.seekToPosition(30000);
        run(1000);
        assertTrue(Math.abs(players.get(0).getCurrentPosition() - 30000) < 100);
        run(5000);
        assertEquals(View.GONE, shown(R.id.seek_view));

        heard.clear();
        // mediaPlayControl switches between pause and play on each call, and pause and play set
        // the state directly. The listener record lists exactly what these four calls report, in
        // order.
        control.mediaPlayControl();
        assertEquals(State.PAUSED, player(0).getState());
        control.mediaPlayControl();
        assertEquals(State.STARTED, player(0).getState());
        control.pause();
        assertEquals(State.PAUSED, player(0).getState());
        control.play();
        assertEquals(State.STARTED, player(0).getState());
        assertEquals("[pause, pause, pause, start]", heard.toString());

        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Mode 1 raises the music volume by one step and mode 2 lowers it by one, so the volume
        // goes from 5 to 6 and then to 4.
        control.controlVoice(1);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        control.controlVoice(2);
        control.controlVoice(2);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A cast that reaches a running screen starts no new activity. The existing player 0
        // switches to the new address.
        control.setPlayUrl(JSONObject.parseObject("{\"description\":\"" + next + "\",\"vedioType\":1}", MessageInfo.class), true);
        assertNull(shadowOf(app).getNextStartedActivity());
        run(200);
        assertTrue(playing(0, next));
        // stop closes the screen and is the last event the listener hears.
        control.stop();
        assertTrue(a.isFinishing());
        assertEquals("stop", heard.get(heard.size() - 1));
    }

    @Test
    public void dpadSeeksPausesOpensTheMascotAndQuits() throws Exception {
        cast("{'description':'" + media("main.mp4", 60000) + "','vedioType':1}");
        run(200);
        // Two right presses jump at least 30 s and open the seek panel, which hides about five
        // seconds later.
        key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, shown(R.id.seek_view));
        run(1000);
        assertTrue(players.get(0).getCurrentPosition() >= 30000);
        run(5000);
        assertEquals(View.GONE, shown(R.id.seek_view));
        // a pause made while the panel waits to hide stays
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        run(1000);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        run(5000);
        assertEquals(State.PAUSED, player(0).getState());
        assertEquals(View.VISIBLE, shown(R.id.seek_view));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(State.STARTED, player(0).getState());

        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(State.PAUSED, player(0).getState());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(State.STARTED, player(0).getState());

        // DPAD_DOWN opens an OpenBobbyDialog, which is dismissed so the later keys reach the
        // screen.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenBobbyDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Back pauses the player and shows the quit panel. Center confirms and the screen
        // finishes.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, shown(R.id.quit_view));
        assertEquals(State.PAUSED, player(0).getState());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(a.isFinishing());
    }
}
