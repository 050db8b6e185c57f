package com.dralador.sharetv;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import pushserver.PushServer;
import stubs.BackendServer;

/**
 * The host's part for tests and the start: the backend and push server stand-ins on 127.0.0.1,
 * and waiting on the main looper for what arrives from the network.
 */
public class Host {

    public static void startServers() throws Exception {
        BackendServer.start();
        PushServer.start();
    }

    /** Frees the ports for the next test class (plain JVM tests start servers of their own). */
    public static void stopServers() {
        BackendServer.stop();
        PushServer.stop();
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
        ShadowLooper.shadowMainLooper().idle();
    }
}
