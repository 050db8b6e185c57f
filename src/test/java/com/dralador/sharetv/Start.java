package com.dralador.sharetv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host (README): the stand-ins on 127.0.0.1, App from the manifest, the
 * launcher activity found through its MAIN/LAUNCHER intent, a while for the network, then the
 * screen's texts printed and a screenshot written to target/start.png. Not part of the test run:
 * mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Host.startServers();
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Long.getLong reads the system property start.seconds and defaults to 5; for example,
        // -Dstart.seconds=8 waits 8000 ms.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 5) * 1000;
        // The condition depends only on the clock, so waitFor just keeps the main looper running
        // until then. Waits must stay under its ten-second limit, or they end in its
        // AssertionError.
        Host.waitFor(() -> System.currentTimeMillis() > end);

        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. With the w1920dp-h1080dp-land-mdpi
        // qualifiers and 1 dp per pixel at mdpi, that is 1920x1080.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream does not create the target directory; if that directory is missing,
        // opening the file throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png (" + shot.getWidth() + "x" + shot.getHeight() + ")");
    }

    /**
     * Walks the tree depth-first and skips a view that is not VISIBLE together with all its
     * children. It prints the text of every non-empty TextView, which includes Button subclasses.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
