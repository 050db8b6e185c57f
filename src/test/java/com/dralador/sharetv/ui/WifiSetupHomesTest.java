/*
 * Runs the Bluetooth and hotspot Wi-Fi setup flows end to end under Robolectric. Each test first
 * fakes the system side: the Wi-Fi state, the UPnP service binding and the phone's Bluetooth or
 * TCP link. It then builds the home or setup activity and checks what it shows and what it sends
 * back to the phone. The helpers send connectivity broadcasts and idle the main looper, so
 * receivers and delayed handlers have run before each assertion. Host servers start before every
 * test and BackendServer records the requests the screens make, such as the ad loads counted after
 * a network change.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralador.sharetv.App;
import com.dralador.sharetv.Host;
import com.dralador.sharetv.R;
import com.dralador.sharetv.adapter.CirclePagerAdapter;
import com.dralador.sharetv.services.ClingUpnpService;
import com.dralador.sharetv.services.SharePushService;
import com.dralador.sharetv.utils.IpUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;
import com.dralador.sharetv.utils.WifiHotspotAgent;
import com.dralador.sharetv.view.CircleViewPager;
import com.dralador.sharetv.view.SettingShowDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import stubs.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi setup builds' homes and their setup screens, on Robolectric's Wi-Fi and Bluetooth. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiSetupHomesTest {
    /**
     * Base of the pairing link that checkHome expects to decode from the home's QR code; the
     * tokens and channel follow it as a query string.
     */
    private static final String PAIR = "http://bind.vendor.example/share/jcs/switchTv/index.html";
    /**
     * Text expected in the phone_code QR code on both setup screens, Bluetooth and hotspot.
     */
    private static final String APP = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dralador.wtp";
    /**
     * Backend path whose recorded requests count ad loads; a higher count after a network change
     * shows the ads were fetched again.
     */
    private static final String ADS = "/wechat/advertisment/getAdvByChannelAndType";

    /**
     * Runs before every test, while stop runs only once after the last test of the class.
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
     * Cast to App because the tests read App fields such as upnpService and set
     * App.bluetoothSocket.
     */
    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    private static WifiManager wifiManager() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** The device's Wi-Fi as the system reports it, joined to ssid or (null) not joined, and its broadcast. */
    private static void wifi(String ssid) {
        boolean on = ssid != null;
        // Sets both the ConnectivityManager's Wi-Fi NetworkInfo and the WifiManager's connection
        // info, so code that checks either one sees the same state.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
        // A fresh WifiInfo is used each time, so when Wi-Fi is off no SSID from an earlier call is
        // left behind.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (on) shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager()).setConnectionInfo(info);
        // The broadcast is sticky, so an activity built after this call still gets the current
        // state on registering; the idle delivers it to receivers that are already registered.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** What the system does when the UPnP service is bound: creates it and hands over its binder. */
    private static void upnpBindable() {
        // The same intent object is used to build the service and as the binding key, so a
        // bindService call that matches it receives this binder, and checkHome can later see
        // app().upnpService set.
        Intent intent = new Intent(app(), ClingUpnpService.class);
        ClingUpnpService service = Robolectric.buildService(ClingUpnpService.class, intent).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), ClingUpnpService.class), service.onBind(intent));
    }

    /** The setup phone's Bluetooth connection, as the Bluetooth side leaves it in App. */
    private static BluetoothSocket phoneOverBluetooth() throws Exception {
        // Robolectric's shadow socket connects without a device, and everything the app writes to
        // it collects in the shadow's output sink, which received reads.
        BluetoothSocket socket = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(UUID.randomUUID());
        socket.connect();
        // The app writes its ok or nok replies to this static socket, so it is set before any
        // activity is built.
        App.bluetoothSocket = socket;
        return socket;
    }

    /**
     * Waits until at least length bytes have arrived, then reads all that are available, so any
     * extra bytes make the string longer and fail the test's equality check; for example, length 2
     * for "ok".
     */
    private static String received(BluetoothSocket socket, int length) throws Exception {
        InputStream in = shadowOf(socket).getOutputStreamSink();
        Host.waitFor(() -> in.available() >= length);
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        return new String(bytes, "UTF-8");
    }

    private static void later(long ms) {
        // Moves the main looper's clock forward by ms and runs everything that falls due, which
        // fires delayed work such as the dialog closing itself.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void send(String action, String wifiName) {
        // Sends the network name in the wifi_name extra, as the setup phone's messages arrive; the
        // idle delivers it before the next assertion.
        app().sendBroadcast(new Intent(action).putExtra("wifi_name", wifiName));
        ShadowLooper.idleMainLooper();
    }

    private static List<View> pages(ViewGroup pager) {
        // Copies the pager's current child views so that a test can compare their identities
        // before and after a reload.
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        return pages;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static SettingShowDialog dialog() {
        // The most recent dialog of any kind; it is null before any dialog has been shown, which
        // the hotspot tests check before they use it.
        return (SettingShowDialog) ShadowDialog.getLatestDialog();
    }

    /** The text of the QR code shown in view, which has the launcher icon in its middle. */
    private static String code(ImageView view) throws Exception {
        // Waits for the bitmap, which may be set only after the activity is built.
        Host.waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int middle = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The centre pixel must be neither pure black nor pure white, which shows that the icon
        // sits over the code.
        assertTrue(middle != Color.BLACK && middle != Color.WHITE);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads the pixels row by row, with the stride equal to the width, into ARGB ints for
        // ZXing's luminance source.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The PURE_BARCODE hint has ZXing read the whole image as the code instead of searching
        // for it in a scene.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(),
                bitmap.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** Waits until the home shows its pairing code, ads and UPnP renderer, and checks them. */
    private static void checkHome(Activity home, String ssid) throws Exception {
        CircleViewPager pager = (CircleViewPager) home.findViewById(R.id.page_viewpager);
        // The adapter and the UPnP service both arrive asynchronously, so the test waits for both
        // before it reads the screen.
        Host.waitFor(() -> pager.getAdapter() != null && app().upnpService != null);
        assertEquals("电视名称：微投屏-" + IpUtil.getDlnaMacNumber(), text(home.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(ssid, text(home.getWindow().getDecorView(), R.id.tv_wifi_name));
        // Expected text: PAIR, then umToken, then yfyToken made of "yfy" and the push key, then
        // channel 125, then the push key again as pushcode.
        assertEquals(PAIR + "?umToken=" + SharedPreferencesUtils.getUmengToken() + "&yfyToken=yfy" + SharedPreferencesUtils.getPushKey()
                + "&channelid=125&pushcode=" + SharedPreferencesUtils.getPushKey(), code((ImageView) home.findViewById(R.id.san_code)));
        // getRealCount is the number of distinct ad pages, 2 here, whatever count the circular
        // adapter reports to the pager.
        assertEquals(2, ((CirclePagerAdapter) pager.getAdapter()).getRealCount());
        int page = pager.getCurrentItem();
        // Within 6500 ms the test expects exactly one page turn, no more and no fewer.
        later(6500);
        assertEquals(page + 1, pager.getCurrentItem());
        // At least one of all the services the app has started must be the push service.
        boolean pushStarted = false;
        for (Intent started : shadowOf(app()).getAllStartedServices()) {
            pushStarted |= SharePushService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(pushStarted);
    }

    /** The device runs this app's process (Robolectric's list is empty after its first test). */
    @Before
    public void device() {
        // Gives the shadow ActivityManager a single process named after this package, so code that
        // looks for its own process in the running list finds it.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app().getPackageName();
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void bluetoothHomeOnWifiShowsItsCodesAndAdsAndTakesANewNetwork() throws Exception {
        // Wi-Fi is up before the home starts, so the home shows its own screen instead of starting
        // the setup screen.
        wifi("HomeNet");
        upnpBindable();
        BluetoothSocket phone = phoneOverBluetooth();
        ActivityController<MainBluetoothActivity> controller = Robolectric.buildActivity(MainBluetoothActivity.class).setup();
        MainBluetoothActivity home = controller.get();
        checkHome(home, "HomeNet");
        // Ad requests made so far; this is the baseline for spotting the reload after the network
        // change.
        int adLoads = BackendServer.received(ADS).size();
        CircleViewPager pager = (CircleViewPager) home.findViewById(R.id.page_viewpager);
        // Snapshot of the page views, compared by identity once the ads are reloaded.
        List<View> shown = pages(pager);

        // the setup phone hands over another network over Bluetooth; the system joins it
        send("wifi_connect_start", "Office");
        // On the start broadcast the dialog shows a connecting title that names the network.
        assertEquals("正在连接 Office …", text(dialog().getWindow().getDecorView(), R.id.loading_title));
        // The system joins Office; the next 2000 ms let the dialog switch to its connected view.
        wifi("Office");
        later(2000);
        View connected = dialog().getWindow().getDecorView();
        assertEquals("sample-tv", text(connected, R.id.tv_name));
        assertEquals("Office", text(connected, R.id.wifi_name));
        // Once the network is joined, the phone is told ok over Bluetooth.
        assertEquals("ok", received(phone, 2));
        // After 5000 ms more the dialog is gone and the home shows the new network name.
        later(5000);
        assertFalse(dialog().isShowing());
        assertEquals("Office", text(home.getWindow().getDecorView(), R.id.tv_wifi_name));
        Host.waitFor(() -> BackendServer.received(ADS).size() > adLoads);
        // the reloaded ads redraw every page
        Host.waitFor(() -> !pages(pager).isEmpty() && Collections.disjoint(pages(pager), shown));
        controller.pause().stop().destroy();
        // Destroying the home leaves App.upnpService null.
        assertNull(app().upnpService);
    }

    @Test
    public void bluetoothHomeOffWifiWaitsForTheSetupScreen() throws Exception {
        // Without Wi-Fi the home starts the setup screen for a result, with request code 5.
        wifi(null);
        upnpBindable();
        BluetoothSocket phone = phoneOverBluetooth();
        ActivityController<MainBluetoothActivity> controller = Robolectric.buildActivity(MainBluetoothActivity.class).setup();
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        assertEquals(ApkDownloadActivity.class.getName(), started.intent.getComponent().getClassName());
        // Builds the setup activity from the exact intent the home started, as the system would.
        ActivityController<ApkDownloadActivity> setup = Robolectric.buildActivity(ApkDownloadActivity.class,
                started.intent).setup();
        ApkDownloadActivity download = setup.get();
        assertEquals(APP, code((ImageView) download.findViewById(R.id.phone_code)));
        assertEquals("3.2", text(download.getWindow().getDecorView(), R.id.apk_version));

        // The setup screen reacts to the same broadcasts as the home's dialog does.
        send("wifi_connect_start", "HomeNet");
        wifi("HomeNet");
        later(2000);
        assertEquals("HomeNet", text(dialog().getWindow().getDecorView(), R.id.wifi_name));
        assertEquals("ok", received(phone, 2));
        later(5000);
        // Once the network is joined and the dialog's delay has passed, the setup screen finishes
        // with result code 5.
        assertTrue(download.isFinishing());
        assertEquals(5, shadowOf(download).getResultCode());
        setup.pause().stop().destroy();

        // Robolectric does not pass a finished activity's result back on its own, so it is
        // delivered here; the home then loads as it does in the Wi-Fi case.
        shadowOf(controller.get()).receiveResult(started.intent, 5, null);
        checkHome(controller.get(), "HomeNet");
        controller.pause().stop().destroy();
    }

    @Test
    public void setupDialogShowsAFailedAttemptAndIgnoresChangesOutsideOne() throws Exception {
        wifi(null);
        // No UPnP binding is set up because only the setup screen is built.
        BluetoothSocket phone = phoneOverBluetooth();
        ActivityController<ApkDownloadActivity> setup = Robolectric.buildActivity(ApkDownloadActivity.class).setup();
        send("wifi_connect_start", "HomeNet");
        SettingShowDialog dialog = dialog();
        View shown = dialog.getWindow().getDecorView();
        // While an attempt is under way the loading view shows and the connect controls stay
        // hidden.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.connect_control).getVisibility());
        // A failure broadcast for the same network switches the dialog to its failure view, with
        // error code 302 in the title, and sends nok to the phone.
        send("wifi_connect_fail", "HomeNet");
        later(2000);
        assertEquals(View.GONE, shown.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.connect_control).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.connect_success_control).getVisibility());
        assertEquals("网络连接失败（错误码 302）", text(shown, R.id.title_status));
        assertEquals("nok", received(phone, 3));
        // The failure view also closes itself after the same delay.
        later(5000);
        assertFalse(dialog.isShowing());

        // a change with no attempt under way shows and sends nothing
        wifi("HomeNet");
        // 7000 ms is longer than the connect and close delays seen above, so any late reaction
        // would already have shown.
        later(7000);
        assertFalse(dialog().isShowing());
        // received drained the three bytes of nok, so an empty sink now means nothing else was
        // sent.
        assertEquals(0, shadowOf(phone).getOutputStreamSink().available());
        // The screen stays open because no attempt succeeded.
        assertFalse(setup.get().isFinishing());
        setup.pause().stop().destroy();
    }

    @Test
    public void hotspotHomeOffWifiJoinsTheNetworkThePhoneSends() throws Exception {
        wifi(null);
        upnpBindable();
        // Without Wi-Fi the hotspot home starts HotspotDownloadActivity.
        ActivityController<MainHotspotActivity> controller = Robolectric.buildActivity(MainHotspotActivity.class).setup();
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(HotspotDownloadActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<HotspotDownloadActivity> setup = Robolectric.buildActivity(HotspotDownloadActivity.class,
                started.intent).setup();
        HotspotDownloadActivity download = setup.get();
        assertEquals(APP, code((ImageView) download.findViewById(R.id.phone_code)));
        assertFalse(wifiManager().isWifiEnabled()); // the radio is the hotspot now

        // The phone side runs on loopback: phoneServer on 54311 waits for the TV's reply, and
        // phone connects to the agent on 54321.
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket phoneServer = new ServerSocket(54311, 1, loopback);
             Socket phone = new Socket(loopback, 54321)) {
            // The message is name, password and phone address separated by semicolons; the reply
            // later arrives at phoneServer on that address.
            phone.getOutputStream().write(("HomeNet;secret;" + loopback.getHostAddress()).getBytes("UTF-8"));
            // The agent joins by enabling a network; the shadow records the last enabled network
            // id, and its configuration is read back from it.
            Host.waitFor(() -> shadowOf(wifiManager()).getLastEnabledNetwork() != null);
            WifiConfiguration joined = shadowOf(wifiManager()).getWifiConfiguration(
                    shadowOf(wifiManager()).getLastEnabledNetwork().first);
            // The SSID and key are stored inside double quotes, as WifiConfiguration needs for
            // plain text values.
            assertEquals("\"HomeNet\"", joined.SSID);
            assertEquals("\"secret\"", joined.preSharedKey);
            // Joining a network turns the Wi-Fi radio back on after hotspot use.
            assertTrue(wifiManager().isWifiEnabled());
            Host.waitFor(() -> dialog() != null && dialog().isShowing());
            assertEquals("正在连接 HomeNet …", text(dialog().getWindow().getDecorView(), R.id.loading_title));

            wifi("HomeNet");
            // Once the join is reported, the dialog shows tv_name and a success toast appears.
            assertEquals("dralador", text(dialog().getWindow().getDecorView(), R.id.tv_name));
            assertEquals("网络连接成功", ShadowToast.getTextOfLatestToast());
            // accept waits at most 10 s for the TV's connection back, so the test fails instead of
            // hanging.
            phoneServer.setSoTimeout(10000);
            try (Socket back = phoneServer.accept()) {
                byte[] ok = new byte[2];
                // The TV sends exactly "ok" over that connection.
                assertEquals(2, back.getInputStream().read(ok));
                assertEquals("ok", new String(ok, "UTF-8"));
            }
            later(5000);
            assertEquals(5, shadowOf(download).getResultCode());
            assertTrue(download.isFinishing());
            setup.pause().stop().destroy();
        }
        // As in the Bluetooth case, the result is delivered to the home by hand.
        shadowOf(controller.get()).receiveResult(started.intent, 5, null);
        checkHome(controller.get(), "HomeNet");
        controller.pause().stop().destroy();
    }

    private static boolean portFree(int port) {
        // Binding the loopback port succeeds only if nothing holds it; try-with-resources closes
        // the socket at once.
        try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void hotspotAgentIgnoresAMalformedLineAndFreesItsPortWhenThePhoneHangsUp() throws Exception {
        // Built with no intent; the test reaches the screen's agent on port 54321.
        ActivityController<HotspotDownloadActivity> setup = Robolectric.buildActivity(HotspotDownloadActivity.class).setup();
        try (Socket phone = new Socket(InetAddress.getLoopbackAddress(), 54321)) {
            // Four fields instead of three, so the agent drops the line and shows no dialog.
            phone.getOutputStream().write("HomeNet;secret;phone;more".getBytes("UTF-8"));
            // Nothing signals a dropped line, so the test sleeps and then idles to give the agent
            // time to act.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertNull(ShadowDialog.getLatestDialog());
            // the line after it is taken
            phone.getOutputStream().write("HomeNet;secret;phone".getBytes("UTF-8"));
            Host.waitFor(() -> dialog() != null && dialog().isShowing());
            assertEquals("正在连接 HomeNet …", text(dialog().getWindow().getDecorView(), R.id.loading_title));
        }
        // Closing the phone's socket makes the agent release port 54321.
        Host.waitFor(() -> portFree(54321));
        setup.pause().stop().destroy();
        // Destroying the screen also dismisses its dialog.
        assertFalse(dialog().isShowing());

        // another app's broadcast of the agent's action is not taken
        ShadowDialog.reset();
        setup = Robolectric.buildActivity(HotspotDownloadActivity.class).setup();
        // Sent by the test as any app could send it; the screen's receiver does not act on it.
        send(WifiHotspotAgent.WIFI_SEND_MESSAGE, "Elsewhere");
        assertNull(ShadowDialog.getLatestDialog());
        setup.pause().stop().destroy();
        // the agent's accept thread lets go of the port only once it wakes
        Host.waitFor(() -> portFree(54321));

        // a port that is taken is reported
        try (ServerSocket taken = new ServerSocket(54321)) {
            // With 54321 already bound, building the screen shows the restart toast.
            Robolectric.buildActivity(HotspotDownloadActivity.class).setup().pause().stop().destroy();
            assertEquals("请重新启动，开启热点WiFi，再次连接", ShadowToast.getTextOfLatestToast());
        }
    }
}
