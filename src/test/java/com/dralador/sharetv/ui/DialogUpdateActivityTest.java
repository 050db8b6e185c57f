/*
 * Opens DialogUpdateActivity against a loopback HttpServer that has no contexts, so every download
 * path answers 404, and checks the failure text and that an optional update can be left with back.
 * The server is bound to a free port before each test and stopped after it. clickUpdate presses
 * update and then pumps the main looper while OkHttp's thread works.
 */
package com.dralador.sharetv.ui;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dralador.sharetv.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUpdateActivityTest {

    private HttpServer mServer;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which open() reads back for the download URL.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once instead of waiting for open exchanges.
        mServer.stop(0);
    }

    /**
     * forceUpgrade 0 makes the update optional; the test then expects back to close the dialog.
     */
    private DialogUpdateActivity open(String path, int forceUpgrade) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("downloadUrl", "http://localhost:" + mServer.getAddress().getPort() + path)
                .putExtra("forceUpgrade", forceUpgrade)
                .putExtra("description", "fixes");
        return Robolectric.buildActivity(DialogUpdateActivity.class, intent).setup().get();
    }

    /** Waits for OkHttp's thread, then runs what it posted to the main thread. */
    private Intent clickUpdate(DialogUpdateActivity activity) throws InterruptedException {
        activity.findViewById(R.id.update_ok).performClick();
        Intent started = null;
        // Polls up to 100 times at 50 ms, about five seconds, running posted main-thread work each
        // time. It stops once a screen has been started or update_ok is enabled again, so it keeps
        // waiting only while the button stays disabled after the click.
        for (int i = 0; i < 100 && started == null && !activity.findViewById(R.id.update_ok).isEnabled(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void failedDownloadSaysSoAndAnOptionalUpdateCanBeLeft() throws Exception {
        DialogUpdateActivity activity = open("/missing.apk", 0);
        // A failed download starts no install screen.
        assertNull(clickUpdate(activity));
        assertEquals(activity.getString(R.string.update_failed),
                ((TextView) activity.findViewById(R.id.update_state)).getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
