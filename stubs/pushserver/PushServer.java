/*
 * Stand-in for the push server that com.dralador.sharetv.yfypush's clients talk to: a plain relay
 * over Mina's UTF-8 text-line codec on this machine's loopback address at BuildConfig.PUSH_PORT.
 * A TV registers with "TV#<token>#REG" (a new registration replaces the token's session); a phone
 * sends "PHONE#<token>#<message>" and the message goes, as one line, to that token's session.
 * Run on its own with main, or start()/stop() from tests.
 */
package pushserver;

import com.dralador.sharetv.BuildConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class PushServer extends IoHandlerAdapter {

    private static final Map<String, IoSession> SESSIONS = new ConcurrentHashMap<>();
    private static NioSocketAcceptor acceptor;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("push server stand-in on port " + BuildConfig.PUSH_PORT);
    }

    public static synchronized void start() throws IOException {
        if (acceptor != null) {
            return;
        }
        NioSocketAcceptor a = new NioSocketAcceptor();
        a.setReuseAddress(true);
        a.getFilterChain().addLast("codec",
                new ProtocolCodecFilter(new TextLineCodecFactory(StandardCharsets.UTF_8)));
        a.setHandler(new PushServer());
        a.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), BuildConfig.PUSH_PORT));
        acceptor = a;
    }

    /** Unbinds and closes every session. */
    public static synchronized void stop() {
        if (acceptor != null) {
            acceptor.unbind();
            acceptor.dispose(true);
            acceptor = null;
            SESSIONS.clear();
        }
    }

    /** The session registered for token, or null. */
    public static IoSession session(String token) {
        return SESSIONS.get(token);
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        String[] part = message.toString().split("#", 3);
        if (part.length < 3) {
            return;
        }
        if ("TV".equals(part[0]) && "REG".equals(part[2])) {
            SESSIONS.put(part[1], session);
        } else if ("PHONE".equals(part[0])) {
            IoSession tv = SESSIONS.get(part[1]);
            if (tv != null && tv.isConnected()) {
                tv.write(part[2]);
            }
        }
    }

    @Override
    public void sessionClosed(IoSession session) {
        SESSIONS.values().remove(session);
    }
}
