package com.dralador.sharetv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dralador.sharetv.ui.HomeTVActivity;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void servers() throws Exception {
        Host.startServers();
    }

    @AfterClass
    public static void stop() {
        Host.stopServers();
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void startsFromTheLauncherWithThePairingCode() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final HomeTVActivity home = (HomeTVActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(HomeTVActivity.class), launch)
                .setup().get();
        final ImageView code = (ImageView) home.findViewById(R.id.share_code);
        Host.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        String token = SharedPreferencesUtils.getUmengToken();
        assertTrue(token.length() > 0);
        assertEquals("http://bind.vendor.example/share/jcs/switchTv/index.html?umToken=" + token
                        + "&yfyToken=yfy&channelid=125&pushcode=",
                decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }
}
