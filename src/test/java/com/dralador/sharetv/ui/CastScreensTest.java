/*
 * Drives the image and PDF cast screens the way the app opens them: PlayControl.setPlayUrl or
 * DlnaMessageControl.setUrl queues an activity intent on the shadow application, and started()
 * pops that intent and builds the activity with it. Each cast is an unsaved MessageInfo whose
 * description is an address under MEDIA, served by the servers Host starts before every test and
 * stops once after the class. Stored casts live in Realm and are shared between calls, so the
 * image and PDF tests clear them first to make the "n/m" counters start from zero. Rendered images
 * are identified by their intrinsic size string rather than by pixels.
 */
package com.dralador.sharetv.ui;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralador.sharetv.Host;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.db.RealmHelper;
import com.dralador.sharetv.dlna.dms.DlnaMessageControl;
import com.dralador.sharetv.message.PlayControl;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cast image and PDF screens, opened as PlayControl and the DLNA path open them. */
@RunWith(RobolectricTestRunner.class)
public class CastScreensTest {
    /**
     * Every address cast() builds is this base plus a file name, so the screens fetch from the
     * servers Host starts.
     */
    private static final String MEDIA = "http://share-service.example/media/";

    /**
     * Runs before every test, while stopping happens only once after the class, so each test can
     * count on the servers being up.
     */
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
     * Builds the cast through Realm's generated setters without storing it. In these tests type 3
     * opens BigImageActivity and type 4 opens PdfActivity.
     */
    private static MessageInfo cast(long time, int type, String name) {
        MessageInfo info = new MessageInfo();
        info.realmSet$time(time);
        info.realmSet$vedioType(type);
        info.realmSet$description(MEDIA + name);
        return info;
    }

    /**
     * Takes the next intent the application started, checks that it targets cls, and builds that
     * activity with the same intent so its extras reach onCreate. setup() runs create, start and
     * resume. If nothing was started, intent is null and this throws.
     */
    private <T extends android.app.Activity> ActivityController<T> started(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Sends a full down-and-up pair, so the activity sees a complete key press whichever half it
     * acts on.
     */
    private static void press(android.app.Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Waits for the image, then gives its width, height. */
    private static String shown(final ImageView image, final View bar) throws Exception {
        // A hidden bar together with a drawable means loading has finished. The size string then
        // tells the images apart, for example "64x36" for ad.png against "32x32" for tile.png on
        // this screen.
        Host.waitFor(() -> bar.getVisibility() == View.GONE && image.getDrawable() != null);
        Drawable d = image.getDrawable();
        return d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight();
    }

    @Test
    public void keptImagesShowInTurnEveryFourSecondsAndUpStepsBack() throws Exception {
        // Clears stored casts so the kept-image total starts at zero; otherwise earlier casts
        // would raise the "n/m" counts.
        new RealmHelper().deleteAllInfoBean();
        PlayControl control = new PlayControl(app);
        control.setPlayUrl(cast(1000, 3, "ad.png"), true);
        // The first cast already opens the image screen. Its intent is dropped so that started()
        // builds the screen from the second cast, which then sees both kept images: "1/2".
        shadowOf(app).getNextStartedActivity();
        control.setPlayUrl(cast(2000, 3, "tile.png"), true);
        ActivityController<BigImageActivity> screen = started(BigImageActivity.class);
        BigImageActivity big = screen.get();
        TextView index = (TextView) big.findViewById(R.id.tv_index);
        ImageView image = (ImageView) big.findViewById(R.id.iv_big_img);
        View bar = big.findViewById(R.id.progress_bar);

        assertEquals("1/2", index.getText().toString());
        assertEquals("64x36", shown(image, bar));
        // Four seconds of main-looper time fire the slideshow step exactly once: "1/2" becomes
        // "2/2".
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("2/2", index.getText().toString());
        assertEquals("32x32", shown(image, bar));
        // By hand: up goes back to the first image.
        press(big, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("1/2", index.getText().toString());
        assertEquals("64x36", shown(image, bar));
        // A cast without an address: only the toast; nothing kept, the slideshow stays and still steps.
        MessageInfo empty = cast(3000, 3, "");
        // cast() always prefixes MEDIA, so the description is overwritten to make the address
        // truly empty.
        empty.realmSet$description("");
        control.setPlayUrl(empty, true);
        assertEquals(app.getString(R.string.video_url_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Lets any posted work run before checking that Realm still holds two images and the index
        // has not moved.
        ShadowLooper.idleMainLooper();
        assertEquals(2, new RealmHelper().queryIdImageInfo().size());
        assertEquals("1/2", index.getText().toString());
        press(big, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("2/2", index.getText().toString());
        assertEquals("32x32", shown(image, bar));
        // The next cast with an address is kept and shown in turn.
        control.setPlayUrl(cast(4000, 3, "ad.png"), true);
        // The third cast arrives while image 2 is shown. The total grows to 3 but the position
        // stays, giving "2/3"; the next four-second tick moves on to "3/3" and shows ad.png again
        // (64x36).
        ShadowLooper.idleMainLooper();
        assertEquals(3, new RealmHelper().queryIdImageInfo().size());
        assertEquals("2/3", index.getText().toString());
        assertEquals("32x32", shown(image, bar));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("3/3", index.getText().toString());
        assertEquals("64x36", shown(image, bar));
        // Pausing, stopping and destroying the screen ends its timers before the next test runs.
        screen.pause().stop().destroy();
    }

    @Test
    public void pdfPagesForwardAndStopsAtTheLastPage() throws Exception {
        new RealmHelper().deleteAllInfoBean();
        PlayControl control = new PlayControl(app);
        control.setPlayUrl(cast(3000, 4, "doc.pdf"), true);
        ActivityController<PdfActivity> screen = started(PdfActivity.class);
        final PdfActivity pdf = screen.get();
        final View bar = pdf.findViewById(R.id.progressBar);
        // Keys are pressed only after the progress bar hides, that is, once loading has finished.
        Host.waitFor(() -> bar.getVisibility() == View.GONE);

        for (int i = 0; i < 3; i++) {
            press(pdf, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // The pageNumber field is read by reflection. Three downs end on 2, so the last press did
        // not move past the final page.
        assertEquals(2, (int) ReflectionHelpers.<Integer>getField(pdf, "pageNumber"));
        press(pdf, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(pdf, "pageNumber"));
        // A new cast closes it.
        control.setPlayUrl(cast(4000, 3, "ad.png"), true);
        assertTrue(pdf.isFinishing());
        screen.pause().stop().destroy();

        // An address the server does not have ends the wait.
        shadowOf(app).clearNextStartedActivities();
        control.setPlayUrl(cast(5000, 4, "missing.pdf"), true);
        ActivityController<PdfActivity> missing = started(PdfActivity.class);
        View missingBar = missing.get().findViewById(R.id.progressBar);
        // Passes only if the bar also hides when the server has no such file.
        Host.waitFor(() -> missingBar.getVisibility() == View.GONE);
        missing.pause().stop().destroy();
    }

    @Test
    public void dlnaImageSwapsInPlaceAndStopFinishesIt() throws Exception {
        // Clears the singleton so getInstance builds a fresh one on this test's application
        // instead of reusing one left by another test.
        ReflectionHelpers.setStaticField(DlnaMessageControl.class, "INSTANCE", null);
        DlnaMessageControl dlna = DlnaMessageControl.getInstance(app);
        dlna.setUrl("image", "a", MEDIA + "ad.png");
        ActivityController<ImageShowActivity> screen = started(ImageShowActivity.class);
        ImageView image = (ImageView) screen.get().findViewById(R.id.image);
        View bar = screen.get().findViewById(R.id.progress_bar);
        assertEquals("320x180", shown(image, bar));
        // The second address replaces the image inside the same screen, since no new intent is
        // fetched. The size changes from 320x180 to 320x320.
        dlna.setUrl("image", "b", MEDIA + "tile.png");
        assertEquals("320x320", shown(image, bar));
        dlna.stop();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void pptShowsThePageItNames() {
        // Built with a bare intent that carries no extras, so the document address checked below
        // does not come from the intent.
        ActivityController<PPTActivity> screen = Robolectric.buildActivity(PPTActivity.class,
                new Intent(app, PPTActivity.class)).setup();
        WebView web = (WebView) screen.get().findViewById(R.id.web_view);
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=http://clips.example/uploads/apks/ppt.pptx",
                shadowOf(web).getLastLoadedUrl());
        screen.pause().stop().destroy();
    }
}
