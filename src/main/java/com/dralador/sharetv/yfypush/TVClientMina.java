/*
 * Keeps a TV client connected to a push server over MINA. It opens a text-line TCP session, sends
 * a registration line carrying the token, and passes incoming lines to a PushMessageProcessor
 * through the handler installed on the connector. The connector is static and shared by every
 * instance, while each instance holds its own address, session and closed flag. getMessage
 * connects and attaches the IoListener, which reconnects on a background thread after a session is
 * destroyed, unless close() has been called on this client. reConnection makes a single connect
 * attempt on demand and throws if it fails.
 */
package com.dralador.sharetv.yfypush;

import com.dralador.sharetv.yfypush.hook.PushMessageProcessor;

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

public class TVClientMina {

    /**
     * One connector is shared by all instances; createNioSocketConnector builds it again only once
     * close() has disposed it.
     */
    private static NioSocketConnector connector;
    /** Set by close(), so that this client's listener does not connect again. */
    private boolean status;
    private final static String TV_CLIENT_TAG = "TV";

    private static final String TV_REGIST_TAG = "REG";
    private static final String MSG_SPLIT_CHARA = "#";
    private static final String URL_ENCODE = "utf-8";
    private String ipAddress;
    private int port;
    private String token;
    private IoSession ioSession;
    private final InetSocketAddress inetSocketAddress;
    /**
     * Static, so each constructor call replaces it. The handler receives the processor that is
     * current when createNioSocketConnector builds a new connector, and an existing connector
     * keeps the handler it already has.
     */
    private static PushMessageProcessor pushMessageProcessor;
    private final String  registMsg;

    /**
     * 构造器，初始化IP地址和用户
     *
     * @param ipAddress IP地址
     * @param port      端口
     * @param token     用户ID
     */
    public TVClientMina(String ipAddress, int port, String token,PushMessageProcessor pushMessageProcessor) {
        this.ipAddress = ipAddress;
        this.port = port;
        this.token = token;
        this.pushMessageProcessor = pushMessageProcessor;
        inetSocketAddress=new InetSocketAddress(ipAddress, port);
        // Registration line sent after every successful connect: the tag, the token and REG joined
        // by '#', so token abc gives TV#abc#REG.
        registMsg = new StringBuffer(TV_CLIENT_TAG).append(
                MSG_SPLIT_CHARA).append(token).append(MSG_SPLIT_CHARA)
                .append(TV_REGIST_TAG).toString();
        // Assigns the static field, and a live connector from an earlier instance is reused as it
        // is.
        this.connector=createNioSocketConnector();

    }

    /*
    * 构建NioSocketConnector
    * */
    private  static NioSocketConnector createNioSocketConnector() {
        if (connector == null || connector.isDisposing()) {
            connector = new NioSocketConnector();
            connector.getFilterChain().addLast("logger", new LoggingFilter());//日志
            // The codec turns each written String into a UTF-8 text line and each received line
            // into a String, so the handler and the processor work with strings.
            connector.getFilterChain()
                    .addLast(
                            "codec",
                            new ProtocolCodecFilter(new TextLineCodecFactory(Charset
                                    .forName(URL_ENCODE))));
            connector.setHandler(new ClientHandler(
                    pushMessageProcessor));
        }
        return connector;
    }

    /**
     * 接收消息
     */
    public void getMessage() {
        try {
            // Adds another listener to the shared connector on every call, and each listener added
            // is told of every session the connector destroys.
            connector.addListener(new IoListener());
            ConnectFuture connectFuture = connector.connect(inetSocketAddress);
            // Blocks until the connect attempt finishes. getSession then throws if it failed, and
            // any failure is rethrown below as a RuntimeIoException without the original cause.
            connectFuture.awaitUninterruptibly();
            ioSession = connectFuture.getSession();
            ioSession.write(registMsg);
        } catch (Exception e) {
            throw new RuntimeIoException("no connect error");
        }
    }

    /**
     * Reports closed when there is no session or no connector. While the connector is active it
     * reports open whatever the session's state, and otherwise it follows the session.
     */
    public boolean isCosed(){
        if(ioSession==null||connector==null){
            return true;
        }else if(connector.isActive()){
            return false;
        }
        else  return !ioSession.isActive();
    }
    //手动重连
    public void reConnection() throws IOException {
        this.connector=createNioSocketConnector();
        ConnectFuture connectFuture = connector.connect(inetSocketAddress);
        connectFuture.awaitUninterruptibly();
        // getSession throws for a failed connect
        ioSession = connectFuture.isConnected() ? connectFuture.getSession() : null;
        // A failed attempt leaves ioSession null, so isCosed reports closed afterwards.
        if(ioSession==null||!ioSession.isConnected()){
            throw new  IOException("Mina Server Reconnection failed, please check network status!");
        }else{
            ioSession.write(registMsg);
        }
    }
    /**
     * 关闭连接
     */
    public void close() {
        // Set before the session is closed, so the listener that sees this session destroyed does
        // not start reconnecting.
        status = true;
        if (ioSession != null) {
            // closeOnFlush lets writes already queued go out before the session closes.
            ioSession.closeOnFlush();
        }
        connector.dispose();//清空注册到线程池中的Session
    }


    public  class IoListener implements IoServiceListener {
        //连接断开时候的事件
        @Override
        public void sessionDestroyed(IoSession session) throws Exception {
            // A client closed on purpose stays closed.
            if (status) {
                return;
            }
            // Reconnects on a thread of its own: the I/O thread that reports the loss may be the
            // one the new session is handed to, and waiting for it there never ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        reconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * Tries until a connect succeeds and then writes the registration line on the new session.
         * Because count is checked after each failure, it makes at most 21 attempts with 30-second
         * waits between them, about ten minutes of waiting, before it throws.
         */
        private void reconnect() throws Exception {

            int count = 0;
            while (true) {
                ++count;
                ConnectFuture connectFuture = connector
                        .connect(inetSocketAddress);
                connectFuture.awaitUninterruptibly();
                ioSession = connectFuture.isConnected() ? connectFuture.getSession() : null;
                if(ioSession==null||!ioSession.isConnected()){
                    System.out.println("断线重连失败---->"+count+"次");
                }else {
                    ioSession.write(registMsg);
                    return;
                }
                // On the 21st failure count is 21, so the exception ends the background thread,
                // where it is printed.
                if (count > 20) {
                    throw new IOException(
                            "Mina Server Reconnection failed after 20 times retry, " +
                                    "please check network status!");
                }
                Thread.sleep(30000);// 每0.5分钟连接一次
                // the service may have connected this client again meanwhile
                if (ioSession != null && ioSession.isConnected()) {
                    return;
                }
            }
        }

        /**
         * Only sessionDestroyed acts; the other service and session events are ignored.
         */
        @Override
        public void serviceActivated(IoService ioService) throws Exception {

        }

        @Override
        public void serviceDeactivated(IoService ioService) throws Exception {

        }


        @Override
        public void sessionCreated(IoSession ioSession) throws Exception {

        }

        @Override
        public void sessionClosed(IoSession ioSession) throws Exception {

        }

        @Override
        public void serviceIdle(IoService ioService, IdleStatus idleStatus) throws Exception {

        }
    }
}
