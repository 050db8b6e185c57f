/*
 * Each push uses a short-lived connection: a new connector with logging and a UTF-8 line codec, a
 * blocking connect, one line written, then close and dispose. Every step blocks with
 * awaitUninterruptibly, so callers should run it off the main thread.
 */
package com.dralador.sharetv.yfypush;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 手机端：通过推送服务器把一条消息推给某个token的TV
 */
public class PhoneClient {

    private static final String PHONE_CLIENT_TAG = "PHONE";
    private static final String MSG_SPLIT_CHARA = "#";
    private static final String URL_ENCODE = "utf-8";
    private String ipAddress;
    private int port;

    public PhoneClient(String ipAddress, int port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    /**
     * Sends "PHONE#<token>#<msg>" as one line (the server relays msg to the TV registered as token),
     * then closes. Throws PushException when the server cannot be reached or the line is not sent.
     */
    public void PushMessage(String token, String msg) {
        NioSocketConnector connector = new NioSocketConnector();
        connector.getFilterChain().addLast("logger", new LoggingFilter());
        connector.getFilterChain().addLast(
                "codec", new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName(URL_ENCODE))));
        // Replies are ignored, because this empty adapter handles no events.
        connector.setHandler(new IoHandlerAdapter());
        try {
            ConnectFuture cf = connector.connect(new InetSocketAddress(ipAddress, port));
            cf.awaitUninterruptibly();
            if (!cf.isConnected()) {
                // PushException needs no throws clause, so it is unchecked; the finally block
                // still disposes the connector before the exception leaves.
                throw new PushException("no connect error: " + ipAddress + ":" + port);
            }
            IoSession session = cf.getSession();
            // Fields are joined with "#": token "abc" and msg "play" give "PHONE#abc#play", and
            // the codec adds the line end.
            if (!session.write(PHONE_CLIENT_TAG + MSG_SPLIT_CHARA + token + MSG_SPLIT_CHARA + msg)
                    .awaitUninterruptibly().isWritten()) {
                throw new PushException("push failed for token " + token);
            }
            // Waits until the line has gone out and the session is closed, so dispose does not cut
            // it off.
            session.closeOnFlush().awaitUninterruptibly();
        } finally {
            connector.dispose();
        }
    }
}
