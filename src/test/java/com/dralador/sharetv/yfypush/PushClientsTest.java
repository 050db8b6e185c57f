/*
 * Runs the push clients against PushServer, started and stopped inside the test process. A TV
 * client registers its token, a phone client pushes to that token, and the message must reach the
 * TV client's callback unchanged. The tests also cover clients that cannot connect, and a
 * TVClientMina that registers again after it reconnects. PushServer is stopped after every test,
 * so each test starts with no server running.
 */
package com.dralador.sharetv.yfypush;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dralador.sharetv.BuildConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.session.IoSession;
import org.junit.After;
import org.junit.Test;

import pushserver.PushServer;

public class PushClientsTest {

    private static final String HOST = "msg.server.example";
    private static final int PORT = BuildConfig.PUSH_PORT;
    /**
     * Collects the messages that the TV clients hand to their callback.
     */
    private final BlockingQueue<String> got = new LinkedBlockingQueue<>();

    @After
    public void stopServer() {
        PushServer.stop();
    }

    @Test
    public void phoneMessageReachesRegisteredTvClient() throws Exception {
        PushServer.start();
        // getMessage connects and registers the token; awaitRegistration waits until the server
        // side holds a session for it.
        new TVClient(HOST, PORT, "TESTTOKEN", got::add).getMessage();
        awaitRegistration("TESTTOKEN", null);
        String msg = "{\"pushType\":2,\"url\":\"http://clips.example/a.mp4#t=1\"}";
        // The phone pushes to the registered token, and the TV callback must receive the same JSON
        // within 5 s.
        new PhoneClient(HOST, PORT).PushMessage("TESTTOKEN", msg);
        assertEquals(msg, got.poll(5, SECONDS));
    }

    @Test
    public void clientsThatCannotConnectThrowPushException() {
        // With no server started, both clients throw PushException.
        try {
            new PhoneClient(HOST, PORT).PushMessage("TESTTOKEN", "x");
            fail();
        } catch (PushException expected) {
        }
        try {
            new TVClient(HOST, PORT, "TESTTOKEN", got::add).getMessage();
            fail();
        } catch (PushException expected) {
        }
    }

    /** SharePushService's path: getMessage fails while the server is down, reConnection registers later. */
    @Test
    public void tvClientMinaRegistersAgainAfterReconnect() throws Exception {
        TVClientMina client = new TVClientMina(HOST, PORT, "yfy42", got::add);
        try {
            // Without a server, getMessage throws RuntimeIoException with "no connect error" and
            // leaves the client closed, so isCosed is true.
            client.getMessage();
            fail();
        } catch (RuntimeIoException e) {
            assertEquals("no connect error", e.getMessage());
        }
        PushServer.start();
        assertTrue(client.isCosed());
        // reConnection registers the token once the server is up.
        client.reConnection();
        IoSession first = awaitRegistration("yfy42", null);
        first.closeNow(); // the server drops the TV; its listener connects again and sends REG again
        awaitRegistration("yfy42", first);
        new PhoneClient(HOST, PORT).PushMessage("yfy42", "hello");
        assertEquals("hello", got.poll(5, SECONDS));
        client.close();

        // after a close a new client connects, and one that never connected closes
        new TVClientMina(HOST, PORT, "yfy43", got::add).getMessage();
        awaitRegistration("yfy43", null);
        // Closing a client that never connected must not throw.
        new TVClientMina(HOST, PORT, "yfy44", got::add).close();
    }

    private static IoSession awaitRegistration(String token, IoSession old) throws InterruptedException {
        // Polls every 50 ms, up to 100 times (about 5 s), for a session under the token that
        // differs from old, so a registration again counts only once the server holds a new
        // session.
        for (int i = 0; i < 100; i++) {
            IoSession s = PushServer.session(token);
            if (s != null && s != old) {
                return s;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no TV#" + token + "#REG");
    }
}
