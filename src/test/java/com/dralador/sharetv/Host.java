package com.dralador.sharetv;

import com.bumptech.glide.Glide;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import pushserver.PushServer;
import stubs.BackendServer;

/**
 * The host's part for tests and the start: the backend and push server stand-ins on 127.0.0.1,
 * and waiting on the main looper for what arrives from the network.
 */
public class Host {

    /**
     * Starts the stand-ins (once) and gives each test a fresh Glide: Robolectric drops the main
     * looper's queue after a test, and a load whose result was queued there would otherwise stay
     * in Glide's engine and hold every later load of the same image.
     */
    public static void startServers() throws Exception {
        BackendServer.start();
        PushServer.start();
        // tearDown is fetched as a declared method that is not public, so setAccessible is needed;
        // it is invoked with a null receiver because it is static.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Frees the ports for the next test class (plain JVM tests start servers of their own). */
    public static void stopServers() {
        BackendServer.stop();
        PushServer.stop();
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns after a
        // single idle; an exception thrown by call() is not caught and propagates at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.shadowMainLooper().idle();
            // The 20 ms sleep lets threads outside the looper, such as network readers, post their
            // work before the next idle.
            Thread.sleep(20);
        }
        // One last idle runs whatever the work that satisfied the condition has queued.
        ShadowLooper.shadowMainLooper().idle();
    }
}
