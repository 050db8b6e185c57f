/*
 * Robolectric tests drive the older home screens and the guide screen through their whole
 * lifecycle against local backend servers that Host starts. Each test builds an activity from an
 * intent and advances the main looper so delayed work runs. It then checks the result through view
 * state, the text decoded from the drawn QR images, the request parameters that BackendServer
 * recorded, and key presses sent by press. Native graphics mode makes the generated code bitmaps
 * hold real pixels, which ZXing needs in order to read them back.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralador.sharetv.App;
import com.dralador.sharetv.Host;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screens and the guide of other versions, each started by its own intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderHomesTest {

    /**
     * Runs before every test, while the servers are stopped only once after the whole class, so
     * Host.startServers is called again for each test.
     */
    @Before
    public void servers() throws Exception {
        Host.startServers();
    }

    @AfterClass
    public static void stop() {
        Host.stopServers();
    }

    /**
     * Reads back what a screen encoded: it waits until the image view holds a BitmapDrawable,
     * because the code is drawn asynchronously. It copies the bitmap into ARGB ints and turns them
     * into luminance. HybridBinarizer thresholds that luminance, and MultiFormatReader tries every
     * format it supports. If no code is found, ZXing throws NotFoundException and the test fails.
     */
    private static String code(ImageView view) throws Exception {
        Host.waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel, so a 300 by 300 code needs 90000 entries, and the stride passed to
        // getPixels equals the width so the rows pack with no gaps.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Sends a full press, down and then up, so the screen sees a complete key press whichever
     * action it handles. OlderPlayersTest imports this helper statically.
     */
    static void press(Activity activity, int key) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    @Test
    public void homeShowsThePublicAddressWithThePushKey() throws Exception {
        // The push key is stored before the activity is built, because the home screen reads it
        // during setup and appends it as the pushcode query parameter of the encoded address.
        SharedPreferencesUtils.setPushKey("KEY1");
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        assertEquals("http://bind.vendor.example/share/jcs/switchTv/index.html?pushcode=KEY1",
                code((ImageView) home.get().findViewById(R.id.share_code)));
        // Ends the lifecycle so that no activity from this test is left running into the next one.
        home.pause().stop().destroy();
    }

    /**
     * The bind_activity and play_info extras make HomeNewActivity open BindSuccessActivity during
     * setup and pass on the device name from the MessageInfo. The test then checks the version
     * label, the delayed code request, and how focus moves to the exit icon.
     */
    @Test
    public void homeNewShowsTheWeixinCodeAndItsExitIconClosesIt() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        MessageInfo bind = new MessageInfo();
        bind.realmSet$deviceName("Phone 7");
        ActivityController<HomeNewActivity> controller = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent(app, HomeNewActivity.class).putExtra("bind_activity", "bind")
                        .putExtra("play_info", bind)).setup();
        HomeNewActivity home = controller.get();
        // Reads the intent the screen started during setup. The screen itself stays the current
        // activity under test.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BindSuccessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Phone 7", started.getStringExtra("device_name"));
        assertEquals("版本号：1.0", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());

        // The code request is made only after a delay; three seconds of looper time is enough for
        // it to be sent. The next test shows that leaving earlier prevents the request.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        assertEquals("http://bind.vendor.example/share/jcs/switchTv/index.html",
                code((ImageView) home.findViewById(R.id.ivCode)));
        // The last recorded request is checked because earlier tests in the class may have hit the
        // same path.
        List<Map<String, String>> asked = BackendServer.received("/weixin/qrcode/createQrcode/YOUR_WX_APP_ID");
        String key = SharedPreferencesUtils.getPushKey();
        // The screen generated and stored a push key of its own, since this test set none. That
        // key is sent both as pushcode and, with a yfy prefix, as yfyToken.
        assertTrue(key.length() > 0);
        assertEquals(key, asked.get(asked.size() - 1).get("pushcode"));
        assertEquals("yfy" + key, asked.get(asked.size() - 1).get("yfyToken"));
        Host.waitFor(() -> ((ImageView) home.findViewById(R.id.background)).getDrawable() != null);

        ImageView exit = (ImageView) home.findViewById(R.id.iv_exit);
        // Enter pressed before focus moves must not close the screen.
        press(home, KeyEvent.KEYCODE_ENTER);
        assertFalse(home.isFinishing());
        // DPAD_RIGHT moves focus to the exit icon, which switches its background to icon_exit. The
        // next Enter then finishes the activity.
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.drawable.icon_exit, shadowOf(exit.getBackground()).getCreatedFromResId());
        press(home, KeyEvent.KEYCODE_ENTER);
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void homeNewTakesErrorAnswersAnEmptyCodeAndAnEarlyLeave() throws Exception {
        String recommends = "/recommendPage/homerecommends";
        String weixin = "/weixin/qrcode/createQrcode/YOUR_WX_APP_ID";
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HomeNewActivity.class);
        // Collects exceptions from any thread, so a crash on a background thread while it handles
        // the bad answers below shows up in the assertion instead of passing unnoticed. The
        // previous handler is restored in the finally block.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // left within three seconds, it asks for no code
            BackendServer.clear();
            // The screen is destroyed right after setup. The three seconds of looper time and the
            // real 300 ms sleep then give any delayed request the chance to appear, and none may.
            Robolectric.buildActivity(HomeNewActivity.class, intent).setup().pause().stop().destroy();
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertTrue(BackendServer.received(weixin).isEmpty());

            // A 500 for the recommendations and an empty body for the code request. The answers
            // are set before clear, so the request counts start at zero, and the waits below
            // expect one and then two of each request.
            BackendServer.answer(recommends, 500, "{}");
            BackendServer.answer(weixin, 200, "");
            BackendServer.clear();
            ActivityController<HomeNewActivity> first = Robolectric.buildActivity(HomeNewActivity.class, intent).setup();
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
            Host.waitFor(() -> BackendServer.received(weixin).size() == 1 && BackendServer.received(recommends).size() == 1);
            // The real sleep lets the background threads parse the answers before the crash list
            // is checked.
            Thread.sleep(400);
            ShadowLooper.idleMainLooper();
            assertTrue(crashes.toString(), crashes.isEmpty());
            first.pause().stop().destroy();

            // a code answer without an address draws no code
            BackendServer.answer(weixin, 200, "{\"result\":1,\"url\":\"\"}");
            ActivityController<HomeNewActivity> second = Robolectric.buildActivity(HomeNewActivity.class, intent).setup();
            Host.waitFor(() -> BackendServer.received(weixin).size() == 2 && BackendServer.received(recommends).size() == 2);
            Thread.sleep(400);
            ShadowLooper.idleMainLooper();
            assertNull(((BitmapDrawable) ((ImageView) second.get().findViewById(R.id.ivCode)).getDrawable()).getBitmap());
            // an interrupted permission request counts as refused
            second.get().onRequestPermissionsResult(1, new String[0], new int[0]);
            assertEquals("请开启读写权限！", ShadowToast.getTextOfLatestToast());
            second.pause().stop().destroy();
        } finally {
            // Restores the handler and drops the fixed answers, so later tests get the servers'
            // normal answers.
            Thread.setDefaultUncaughtExceptionHandler(previous);
            BackendServer.reset(recommends);
            BackendServer.reset(weixin);
        }
    }

    /**
     * Three guide screens share one intent. Enter on one closes only that one and saves the shape
     * state. Back on another closes it and also the earlier first screen, which Enter had left
     * open.
     */
    @Test
    public void guideRegistersTheUserAndOkOrBackCloseIt() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, GuideActivity.class);
        ActivityController<GuideActivity> first = Robolectric.buildActivity(GuideActivity.class, intent).setup();
        ActivityController<GuideActivity> ok = Robolectric.buildActivity(GuideActivity.class, intent).setup();
        GuideActivity guide = ok.get();
        NoScrollViewPager pager = (NoScrollViewPager) guide.findViewById(R.id.guideViewPager);
        // The guide's pager holds a single page. Its image has to load, and an install event with
        // topic WTP_APP_INSTALL has to reach the tracking endpoint.
        assertEquals(1, pager.getAdapter().getCount());
        Host.waitFor(() -> ((ImageView) pager.findViewById(R.id.shareImg)).getDrawable() != null);
        Host.waitFor(() -> BackendServer.received("/collection.gif").stream()
                .anyMatch(r -> "WTP_APP_INSTALL".equals(r.get("topic"))));

        press(guide, KeyEvent.KEYCODE_ENTER);
        assertTrue(guide.isFinishing());
        assertTrue(SharedPreferencesUtils.getShapeState());
        assertFalse(first.get().isFinishing());

        ActivityController<GuideActivity> back = Robolectric.buildActivity(GuideActivity.class, intent).setup();
        press(back.get(), KeyEvent.KEYCODE_BACK);
        assertTrue(first.get().isFinishing());
        assertTrue(back.get().isFinishing());
        // All three controllers are torn down at the end, including those whose activities are
        // already finishing.
        for (ActivityController<GuideActivity> each : Arrays.asList(first, ok, back)) {
            each.pause().stop().destroy();
        }
    }
}
