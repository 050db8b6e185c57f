/*
 * Keeps a long-lived line-based TCP connection to a server and registers a token on it. The
 * constructor builds the registration line and gets the shared connector, whose handler is built
 * from the processor. getMessage then adds the reconnect listener, connects, blocks until the
 * connect ends and writes the registration. When a session is destroyed and close() has not run,
 * the listener retries on a background thread; reConnection is a single synchronous retry. The
 * connector and the processor are static, so all instances share them.
 */
package com.dralador.sharetv.push;

import com.dralador.sharetv.push.hook.PushMessageProcessor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * TV长连接客户端
 */
public class TVClientMina {

    private static final String TV_CLIENT_TAG = "TV";
    private static final String TV_REGIST_TAG = "REG";
    private static final String MSG_SPLIT_CHARA = "#";
    private static final String URL_ENCODE = "utf-8";

    private String token;
    private String ipAddress;
    private int port;
    /**
     * Static, so each constructor overwrites it, but only a connector created after that gets a
     * handler built from the new value.
     */
    private static PushMessageProcessor pushMessageProcessor;

    private final InetSocketAddress inetSocketAddress;
    /**
     * Shared by all instances; once it exists, the constructor reuses it until close() disposes
     * it.
     */
    private static NioSocketConnector connector;
    private IoSession ioSession;
    /**
     * Registration line, e.g. token abc gives "TV#abc#REG", written after every successful
     * connect.
     */
    private final String registMsg;
    /** Set by close(), so that this client's listener does not connect again. */
    private boolean status = false;


    public TVClientMina(String ipAddress, int port, String token, PushMessageProcessor pushMessageProcessor) {
        this.ipAddress = ipAddress;
        this.port = port;
        this.token = token;
        TVClientMina.pushMessageProcessor = pushMessageProcessor;

        inetSocketAddress = new InetSocketAddress(this.ipAddress, this.port);
        registMsg = new StringBuffer(TV_CLIENT_TAG).append(MSG_SPLIT_CHARA).append(token).append(MSG_SPLIT_CHARA).append(TV_REGIST_TAG).toString();

        // May hand back an earlier instance's connector, which keeps that instance's handler and
        // listeners.
        connector = createNioSocketConnector();
    }

    private static NioSocketConnector createNioSocketConnector() {

        // A connector that dispose has begun on is replaced, so after close() the next constructor
        // or reConnection call builds a new one.
        if(connector == null || connector.isDisposing()){
            connector = new NioSocketConnector();
            connector.getFilterChain().addLast("logger", new LoggingFilter());
            // Every message read or written is one line of text, encoded and decoded as UTF-8.
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName(URL_ENCODE))));
            connector.setHandler(new ClientHandler(pushMessageProcessor));
        }
        return  connector;
    }


    /**
     * Each call adds one more IoListener to the shared connector, so repeated calls stack
     * listeners. Any failure, including a refused connect, surfaces as RuntimeIoException with a
     * fixed message and no cause.
     */
    public void getMessage() {
        try {
            // 添加 长连中断监听器
            connector.addListener(new IoListener());
            ConnectFuture cf = connector.connect(inetSocketAddress);
            cf.awaitUninterruptibly();
            ioSession = cf.getSession();
            // 发送注册信息
            ioSession.write(registMsg);
        } catch (Exception e) {
            throw new RuntimeIoException("no connect error");
        }

    }

    public boolean isCosed(){
        // Needs ioSession set by an earlier connect; true only once both the connector and the
        // session have stopped.
        return !connector.isActive() && !ioSession.isActive();
    }

    /**
     * Throws IOException on failure, else sends the registration again. It adds no IoListener, so
     * a connector created here does not reconnect by itself.
     */
    public void reConnection() throws IOException{
        connector = createNioSocketConnector();
        ConnectFuture cf = connector.connect(inetSocketAddress);
        cf.awaitUninterruptibly();
        // getSession throws for a failed connect
        ioSession = cf.isConnected() ? cf.getSession() : null;
        if(ioSession == null || !ioSession.isConnected()){
            throw new IOException("Mina Server Reconnection failed, please check network status!");
        }else{
            ioSession.write(registMsg);
        }
    }

    /**
     * 关闭连接，释放资源
     */
    public void close() {
        // Set first so the sessionDestroyed call that follows returns without reconnecting.
        status = true;
        // closeOnFlush sends queued writes before the session closes; there is none without a
        // connection.
        if (ioSession != null) {
            ioSession.closeOnFlush();
        }
        // Disposes the static connector, which other instances may be using too.
        connector.dispose();
    }

    public class IoListener implements IoServiceListener {

        @Override
        public void serviceActivated(IoService ioService) throws Exception {

        }

        @Override
        public void serviceIdle(IoService ioService, IdleStatus idleStatus) throws Exception {

        }

        @Override
        public void serviceDeactivated(IoService ioService) throws Exception {

        }

        @Override
        public void sessionCreated(IoSession session) throws Exception {

        }

        @Override
        public void sessionClosed(IoSession session) throws Exception {

        }

        @Override
        public void sessionDestroyed(IoSession session) throws Exception {
            // A client closed on purpose stays closed.
            if (status) {
                return;
            }
            // Reconnects on a thread of its own: waiting for a connect on the I/O thread that
            // reports the loss is refused or never ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        reconnect();
                    } catch (Exception e) {
                        // Failure after the last retry ends the thread with only a printed stack
                        // trace.
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * Retries on the same connector until one connect succeeds and the registration is
         * written. failCount counts attempts: attempts 1 to 20 each fail and wait 30 s, and the
         * 21st failure throws, so at most 21 attempts over about 10 minutes of waiting.
         */
        private void reconnect() throws Exception {
            int failCount = 0;
            do {
                failCount++;
                ConnectFuture cf = connector.connect(inetSocketAddress);
                cf.awaitUninterruptibly();
                ioSession = cf.isConnected() ? cf.getSession() : null;
                if(ioSession == null || !ioSession.isConnected()){
                    System.out.println("断线重连失败---->"+failCount+"次");
                    if(failCount > 20){
                        throw new IOException("Mina Server Reconnection failed after 20 times retry, please check network status!");
                    }
                    Thread.sleep(1000*30);
                }else{
                    ioSession.write(registMsg);
                    break;
                }
            } while (true);

        }
    }

}
