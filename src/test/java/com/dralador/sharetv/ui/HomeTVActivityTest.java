/*
 * Exercises HomeTVActivity built from the launcher intent while Host's servers and BackendServer
 * answer its requests: the ad and version on page 0, D-pad moves across pages, tabs and the tile
 * grid, the update dialog, usage reports, the stored timestamp, launch extras and playback on the
 * home key. start() destroys any previous screen and waits until the pairing code is drawn. After
 * each test, close() restores the default answers for the two overridden paths and destroys the
 * screen. grid() and dots() reduce the screen's state to short strings so that each step can be
 * checked with one assertion.
 */
package com.dralador.sharetv.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralador.sharetv.App;
import com.dralador.sharetv.Host;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.model.TimeBean;
import com.dralador.sharetv.db.RealmHelper;
import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.utils.MediaPlayerFactory;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs, started from the launcher's intent against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class HomeTVActivityTest {

    /**
     * Paths whose answers the tests override with BackendServer.answer; close() resets both so
     * that later tests get the default answers again.
     */
    private static final String RECOMMENDS = "/recommendPage/homerecommends";
    private static final String UPDATE = "/php/getRecentAppInfo.php";

    private final App app = (App) RuntimeEnvironment.getApplication();
    private ActivityController<HomeTVActivity> controller;

    @Before
    public void servers() throws Exception {
        Host.startServers();
    }

    @AfterClass
    public static void stop() {
        Host.stopServers();
    }

    @After
    public void close() {
        BackendServer.reset(RECOMMENDS);
        BackendServer.reset(UPDATE);
        destroy();
    }

    /**
     * Shared by close() and start(). Nulling the controller stops a later call from destroying the
     * same screen twice.
     */
    private void destroy() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** Starts the home screen and waits for its pairing code, the answer that looks at the processes. */
    private HomeTVActivity start(Intent launch) throws Exception {
        // Tests that start the screen more than once, including the looped ones, keep only one
        // live home screen.
        destroy();
        // Null means the app's launcher intent, as the package manager builds it.
        if (launch == null) launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(HomeTVActivity.class, launch).setup();
        final ImageView code = (ImageView) controller.get().findViewById(R.id.share_code);
        // setup() returns before the background work has finished, so later assertions run only
        // once the code image is drawn.
        Host.waitFor(() -> code.getDrawable() != null);
        return controller.get();
    }

    /** The next screen the app started, past the system's permission requests. */
    private Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && "org.robolectric.permissioncontroller".equals(next.getPackage()));
        return next;
    }

    private Intent awaitScreen() throws Exception {
        final Intent[] next = new Intent[1];
        // A one-element array carries the result out of the lambda. Each poll consumes intents
        // from the queue.
        Host.waitFor(() -> (next[0] = nextScreen()) != null);
        return next[0];
    }

    /**
     * Only down events are sent; the home screen moves on these alone.
     */
    private static void press(HomeTVActivity home, int... keys) {
        for (int key : keys) {
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for n requests to path, then a little for their answers to be handled. */
    private static void answered(String path, int n) throws Exception {
        Host.waitFor(() -> BackendServer.received(path).size() >= n);
        // Once n requests have arrived, a 400 ms deadline gives their answers time to be handled.
        // waitFor only polls a condition, so the deadline is written as one.
        long end = System.currentTimeMillis() + 400;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The tiles' names in view order ("-" hidden), then "*" and the focused one. */
    private static String grid(HomeTVActivity home) {
        StringBuilder b = new StringBuilder();
        String focused = "";
        for (int id : new int[]{R.id.recommendOne, R.id.recommendTwo, R.id.recommendThree, R.id.recommendFour, R.id.recommendFive}) {
            View tile = home.findViewById(id);
            String name = tile.getVisibility() == View.VISIBLE ? text(tile, R.id.recommendTitle) : "-";
            b.append(name).append(',');
            if (tile.findViewById(R.id.recommendTitle).isSelected()) focused = name;
        }
        return b + "*" + focused;
    }

    /** The page dots, "o" for a page and "O" for the current one. */
    private static String dots(HomeTVActivity home) {
        ViewGroup row = (ViewGroup) home.findViewById(R.id.buttonContr);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // The drawable's resource id tells the current page's dot (point_pressed) from the
            // others.
            int res = shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId();
            b.append(res == R.drawable.point_pressed ? "O" : "o");
        }
        return b.toString();
    }

    @Test
    public void page0ShowsTheAdAndTheVersion() throws Exception {
        final HomeTVActivity home = start(null);
        Host.waitFor(() -> ((ImageView) home.findViewById(R.id.imageAdr)).getDrawable() != null);
        // The ad image must have been asked for with pubId index_ad_img.
        assertTrue(BackendServer.received("/wechat/getPubAddr").stream().anyMatch(r -> "index_ad_img".equals(r.get("pubId"))));
        assertEquals("版本号：3.2", text(home.findViewById(R.id.homeViewPage), R.id.apk_version));
    }

    @Test
    public void dpadWalksThePagesTabsAndGridAndOpensTheDetail() throws Exception {
        final HomeTVActivity home = start(null);
        // Tab titles come from the recommends answer, so this waits for the first tab to be
        // filled.
        Host.waitFor(() -> "Video".equals(text(home.findViewById(R.id.homeViewPage), R.id.titleCategoryOne)));
        assertEquals("Tools", text(home.findViewById(R.id.homeViewPage), R.id.titleCategoryFour));
        VerticalViewPager pager = (VerticalViewPager) home.findViewById(R.id.homeViewPage);
        assertEquals(0, pager.getCurrentItem());

        // Down from page 0 opens page 1 with the first tab selected. The grid shows that tab's
        // first five tiles with none focused, and two dots with the first one current.
        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.titleCategoryOne).isSelected());
        assertEquals("Block 1,Block 2,Block 3,Block 4,Block 5,*", grid(home));
        assertEquals("Oo", dots(home));
        // Right moves to the next tab: three tiles, the last two cells hidden, one dot.
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Block 11,Block 12,Block 13,-,-,*", grid(home));
        assertEquals("O", dots(home));
        // Left returns to the first tab, and down enters the grid on Block 1.
        press(home, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Block 1,Block 2,Block 3,Block 4,Block 5,*Block 1", grid(home));
        // Right focuses the next tile, and down then lands on Block 3.
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Block 3", grid(home).split("\\*")[1]);
        // The empty cell under the tall first tile leads up to it.
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Block 1", grid(home).split("\\*")[1]);
        // Down from Block 1 keeps the focus there.
        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Block 1", grid(home).split("\\*")[1]);
        // Three rights from Block 1 run off the first grid page onto the second, which holds Block
        // 6 and Block 7, and the second dot becomes current.
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Block 6,Block 7,-,-,-,*Block 6", grid(home));
        assertEquals("oO", dots(home));
        // Left from the second page's first tile turns back to the first page, focusing Block 4.
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Block 1,Block 2,Block 3,Block 4,Block 5,*Block 4", grid(home));
        // One more left, then center opens the focused tile's detail; the intent carries contentId
        // app2.
        press(home, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("app2", detail.getStringExtra("contentId"));

        // Two ups leave the grid and the tabs and return the pager to page 0.
        press(home, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, pager.getCurrentItem());

        // The detail screen is built from the captured intent. Once the name is shown, the remark,
        // the hidden horizontal image and the loaded poster are checked.
        final RecommendDetailActivity shown = Robolectric.buildActivity(RecommendDetailActivity.class, detail).setup().get();
        Host.waitFor(() -> "App 2".equals(text(shown.getWindow().getDecorView(), R.id.recommendName)));
        assertEquals("Remark of app 2", text(shown.getWindow().getDecorView(), R.id.recommendRemark));
        assertEquals(View.GONE, shown.findViewById(R.id.horizontalImage).getVisibility());
        Host.waitFor(() -> ((ImageView) shown.findViewById(R.id.posterImage)).getDrawable() != null);
        shown.finish();

        // left before its answer, the detail screen loads nothing
        BackendServer.clear();
        // create() alone sends the detail request. Destroying at once and then waiting out the
        // answer lets any late callback run against a destroyed screen.
        Robolectric.buildActivity(RecommendDetailActivity.class, detail).create().destroy();
        answered("/appInfo/getAppInfoById", 1);
    }

    @Test
    public void anEmptyListOrAFailedAnswerLeavesTheTabs() throws Exception {
        // A 200 answer with an empty list and a 500 answer must both leave the first tab title
        // empty and page 1 without dots.
        for (int status : new int[]{200, 500}) {
            BackendServer.answer(RECOMMENDS, status, "{\"code\":0,\"data\":[]}");
            // Clearing received requests before each start makes answered() count only this
            // start's request.
            BackendServer.clear();
            HomeTVActivity home = start(null);
            answered(RECOMMENDS, 1);
            assertEquals("", text(home.findViewById(R.id.homeViewPage), R.id.titleCategoryOne));
            press(home, KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals("", dots(home));
        }
    }

    @Test
    public void updateCheckOpensTheDialogForANewerBuild() throws Exception {
        // The storage permission is granted up front; the permission result is later delivered by
        // hand.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BackendServer.clear();
        HomeTVActivity home = start(null);
        answered(UPDATE, 1);
        // The update request identifies the app with appKey wtp_tv_125.
        assertEquals("wtp_tv_125", BackendServer.received(UPDATE).get(0).get("appKey"));
        // appCode 1 is not newer than the installed versionCode 1.
        assertNull(nextScreen());

        // With appCode 2 and forcedUpgrade 1 now answered, a granted permission result runs the
        // check again, and this time the dialog opens with forceUpgrade 1 and the description.
        BackendServer.answer(UPDATE, 200, "{\"result\":1,\"data\":{\"appCode\":2,\"forcedUpgrade\":1,"
                + "\"description\":\"Fixes\",\"downloadUrl\":\"http://clips-service.example/media/update.apk\"}}");
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, granted);
        Intent dialog = awaitScreen();
        assertEquals(DialogUpdateActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(1, dialog.getIntExtra("forceUpgrade", 0));
        assertEquals("Fixes", dialog.getStringExtra("description"));
        // A forced update is asked again on coming back.
        controller.pause().stop().restart().start().resume();
        assertEquals(DialogUpdateActivity.class.getName(), awaitScreen().getComponent().getClassName());
        // Both a denial and empty result arrays show the same toast. The reset between them keeps
        // the second assertion from passing on the first toast.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启读写权限！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("请开启读写权限！", ShadowToast.getTextOfLatestToast());

        // Back on the forced dialog does not close it, which is checked below. Update then
        // downloads and starts an install intent whose content, read through the resolver, must
        // equal stubs/media/update.apk byte for byte.
        DialogUpdateActivity update = Robolectric.buildActivity(DialogUpdateActivity.class, dialog).setup().get();
        update.onBackPressed();
        update.findViewById(R.id.update_ok).performClick();
        Intent install = awaitScreen();
        assertEquals("application/vnd.android.package-archive", install.getType());
        InputStream apk = app.getContentResolver().openInputStream(install.getData());
        byte[] got = new byte[(int) new File("stubs/media/update.apk").length()];
        // Expects one read to fill the whole buffer, which is exactly the file's length.
        assertEquals(got.length, apk.read(got));
        assertArrayEquals(Files.readAllBytes(new File("stubs/media/update.apk").toPath()), got);
        assertFalse(update.isFinishing());
        update.finish();
    }

    /**
     * Renders each received /collection.gif request as "topic msg".
     */
    private static List<String> topics() {
        List<String> topics = new ArrayList<>();
        for (Map<String, String> r : BackendServer.received("/collection.gif")) topics.add(r.get("topic") + " " + r.get("msg"));
        return topics;
    }

    @Test
    public void theDaysFirstStartReportsActiveAndEachStartThePage() throws Exception {
        BackendServer.clear();
        start(null);
        // The day's first start sends two reports, active and page access, and calls getRichInfo
        // twice.
        Host.waitFor(() -> topics().size() == 2);
        String all = topics().toString();
        assertTrue(all, all.contains("WTP_USER_ACCESS TV|125|"));
        assertTrue(all, all.contains("user_page_access YOUR_TRACKER_APP_ID|"));
        assertTrue(all, all.contains("|HOME_TV||127.0.0.1|110|1|"));
        assertEquals(2, BackendServer.received("/ipstore/getRichInfo").size());

        // A second start on the same day reports only the page access.
        BackendServer.clear();
        start(null);
        answered("/collection.gif", 1);
        assertEquals(1, topics().size());
        assertTrue(topics().get(0).startsWith("user_page_access"));
    }

    @Test
    public void theStoredTimestampIsReplacedOnceADayHasPassed() throws Exception {
        RealmHelper realm = new RealmHelper();
        long now = System.currentTimeMillis();
        // Three stored states: none, two days old, and one hour old. Only the hour-old time is
        // kept; in the other cases the single row is replaced by a time no earlier than now.
        long[][] cases = {{}, {now - 2 * 86400000L}, {now - 3600000L}};
        for (long[] stored : cases) {
            realm.deleteAllTime();
            for (long time : stored) {
                TimeBean bean = new TimeBean();
                bean.realmSet$time(time);
                realm.insertTime(bean);
            }
            start(null);
            assertEquals(1, realm.queryTime().size());
            long kept = realm.queryTime().get(0).realmGet$time();
            if (stored.length == 1 && now - stored[0] < 86400000L) {
                assertEquals(stored[0], kept);
            } else {
                assertTrue(kept >= now);
            }
        }
    }

    @Test
    public void startExtrasOpenThePlayerOrTheBindScreen() throws Exception {
        MessageInfo info = new MessageInfo();
        info.description = "http://share-service.example/media/clip.mp4";
        info.deviceName = "Phone 1";
        // Queues a launch intent with "main" and these extras. nextScreen() takes it and start()
        // opens home with it, and home then starts PlayWithADActivity with play_info and play_ad
        // set to true.
        JumpActivityUtil.doStartApplicationWithPackageName(app, info, "main");
        start(nextScreen());
        Intent play = nextScreen();
        assertEquals(PlayWithADActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(info.description, ((MessageInfo) play.getSerializableExtra("play_info")).description);
        assertTrue(play.getBooleanExtra("play_ad", false));

        // The "bind" mode opens BindSuccessActivity instead, carrying the device name.
        JumpActivityUtil.doStartApplicationWithPackageName(app, info, "bind");
        start(nextScreen());
        Intent bind = nextScreen();
        assertEquals(BindSuccessActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("Phone 1", bind.getStringExtra("device_name"));
    }

    @Test
    public void homePausesPlaybackAndBackFinishes() throws Exception {
        MediaPlayer player = MediaPlayerFactory.getInstance();
        // The shadow player can prepare a source only after media info has been registered for it,
        // here 60 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://x.example/a.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.setDataSource("http://x.example/a.mp4");
        player.prepare();
        player.start();
        // A close-system-dialogs broadcast with reason homekey pauses the shared player; idling
        // lets the receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());

        player.start();
        HomeTVActivity home = start(null);
        // The home key on the screen also pauses the player, and back finishes the screen.
        press(home, KeyEvent.KEYCODE_HOME);
        assertFalse(player.isPlaying());
        press(home, KeyEvent.KEYCODE_BACK);
        assertTrue(home.isFinishing());
        // Releases the shared player at the end of the test.
        MediaPlayerFactory.release();
    }
}
