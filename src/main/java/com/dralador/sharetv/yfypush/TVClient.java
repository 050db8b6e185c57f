/*
 * Unlike PhoneClient, this class leaves the connection open: on success the connector is not
 * disposed, so the session lives on and ClientHandler passes each pushed line to the processor on
 * MINA's threads. Each call builds a new connector and connection, so calling again without
 * closing the old one keeps both open.
 */
package com.dralador.sharetv.yfypush;

import com.dralador.sharetv.yfypush.hook.PushMessageProcessor;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * TV客户端：注册token后接收推送，不断线重连（重连见 TVClientMina）
 */
public class TVClient {

    private static final String TV_CLIENT_TAG = "TV";
    private static final String TV_REGIST_TAG = "REG";
    private static final String MSG_SPLIT_CHARA = "#";
    private static final String URL_ENCODE = "utf-8";
    private String ipAddress;
    private int port;
    private String token;
    private PushMessageProcessor pushMessageProcessor;

    public TVClient(String ipAddress, int port, String token, PushMessageProcessor pushMessageProcessor) {
        this.ipAddress = ipAddress;
        this.port = port;
        this.token = token;
        this.pushMessageProcessor = pushMessageProcessor;
    }

    /**
     * Connects, sends "TV#<token>#REG" and returns; from then on each line the server sends goes to
     * the processor. Throws PushException when the server cannot be reached.
     */
    public void getMessage() {
        NioSocketConnector connector = new NioSocketConnector();
        connector.getFilterChain().addLast("logger", new LoggingFilter());
        connector.getFilterChain().addLast(
                "codec", new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName(URL_ENCODE))));
        connector.setHandler(new ClientHandler(pushMessageProcessor));

        ConnectFuture cf = connector.connect(new InetSocketAddress(ipAddress, port));
        // Blocks the calling thread until the connect succeeds or fails.
        cf.awaitUninterruptibly();
        if (!cf.isConnected()) {
            // The connector is freed only when the connect fails.
            connector.dispose();
            throw new PushException("no connect error: " + ipAddress + ":" + port);
        }
        // The registration line: token "abc" gives "TV#abc#REG". The write is not awaited, so this
        // method does not report a failed send.
        cf.getSession().write(TV_CLIENT_TAG + MSG_SPLIT_CHARA + token + MSG_SPLIT_CHARA + TV_REGIST_TAG);
    }
}
