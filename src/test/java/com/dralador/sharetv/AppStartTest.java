package com.dralador.sharetv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dralador.sharetv.message.JumpActivityUtil;
import com.dralador.sharetv.services.ShareCommandService;
import com.dralador.sharetv.services.SharePushService;
import com.dralador.sharetv.ui.HomeTVActivity;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.umeng.message.PushAgent;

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

import java.util.Collections;
import java.util.Map;

import stubs.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Runs before each test rather than once per class, so every test gets the Glide reset inside
     * startServers.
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
     * Copies the bitmap's pixels row by row (stride equal to the width) into a luminance source.
     * PURE_BARCODE tells ZXing the image holds only the code, so it skips searching for one. When
     * nothing decodes, ZXing throws, and inside a waitFor condition that exception ends the test
     * at once instead of causing another try.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void startsFromTheLauncherWithThePairingCode() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, so the test follows whatever the manifest marks
        // as launcher; asSubclass throws ClassCastException if that is not a HomeTVActivity.
        ActivityController<? extends HomeTVActivity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(HomeTVActivity.class), launch)
                .setup();
        final HomeTVActivity home = controller.get();
        final ImageView code = (ImageView) home.findViewById(R.id.share_code);
        // The push key arrives with the push service's bind answer; the code is drawn again then.
        Host.waitFor(() -> code.getDrawable() instanceof BitmapDrawable && !SharedPreferencesUtils.getPushKey().isEmpty()
                && decode(((BitmapDrawable) code.getDrawable()).getBitmap()).endsWith(SharedPreferencesUtils.getPushKey()));
        String token = SharedPreferencesUtils.getUmengToken();
        String key = SharedPreferencesUtils.getPushKey();
        assertTrue(token.length() > 0 && key.length() > 0);
        // Example: token "t1" and key "k9" give
        // ...?umToken=t1&yfyToken=yfyk9&channelid=125&pushcode=k9.
        assertEquals("http://bind.vendor.example/share/jcs/switchTv/index.html?umToken=" + token
                        + "&yfyToken=yfy" + key + "&channelid=125&pushcode=" + key,
                decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        // Walking the activity through pause, stop and destroy runs its teardown before the next
        // test starts.
        controller.pause().stop().destroy();
    }

    @Test
    public void pairingFallsBackToThePushAgentThenReportsTheMissingToken() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Runs whatever the main looper already holds before the stored token is cleared.
        ShadowLooper.idleMainLooper();
        SharedPreferencesUtils.setUmengToken("");
        BackendServer.clear();
        ActivityController<HomeTVActivity> controller = Robolectric.buildActivity(HomeTVActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        final ImageView code = (ImageView) controller.get().findViewById(R.id.share_code);
        Host.waitFor(() -> code.getDrawable() != null && !BackendServer.received("/wechat/synDevicesInfo").isEmpty()
                && decode(((BitmapDrawable) code.getDrawable()).getBitmap()).endsWith(SharedPreferencesUtils.getPushKey()));
        // With the stored token emptied, the umToken in the code has to be this registration id.
        String registered = app.mPushAgent.getRegistrationId();
        String key = SharedPreferencesUtils.getPushKey();
        assertEquals("http://bind.vendor.example/share/jcs/switchTv/index.html?umToken=" + registered
                        + "&yfyToken=yfy" + key + "&channelid=125&pushcode=" + key,
                decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        Map<String, String> sync = BackendServer.received("/wechat/synDevicesInfo").get(0);
        // The three sync fields are joined by spaces into one comparison: deviceId is the push
        // key, umToken is the registration id, and yfyToken is "yfy" followed by the key.
        assertEquals(key + " " + registered + " yfy" + key, sync.get("deviceId") + " " + sync.get("umToken") + " " + sync.get("yfyToken"));
        // getNextStartedService pops starts in order, so the push service must have been started
        // before the command service.
        assertEquals(SharePushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ShareCommandService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A push agent without a registration: the code goes out without a token, and that is reported.
        app.mPushAgent = new PushAgent();
        SharedPreferencesUtils.setUmengToken("");
        // Clearing the drawable makes "getDrawable() != null" below mean that initCode has drawn a
        // new code.
        code.setImageDrawable(null);
        JumpActivityUtil.initCode();
        Host.waitFor(() -> code.getDrawable() != null && !BackendServer.received("/wechat/uploadLog").isEmpty()
                && decode(((BitmapDrawable) code.getDrawable()).getBitmap()).contains("?umToken=&yfyToken=yfy" + key + "&"));
        Map<String, String> report = BackendServer.received("/wechat/uploadLog").get(0);
        // The report's objName, desc and channelId are compared as one space-joined string.
        assertEquals("WTP-TV get umengToken faile 125", report.get("objName") + " " + report.get("desc") + " " + report.get("channelId"));
        controller.pause().stop().destroy();
    }
}
