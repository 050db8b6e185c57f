/*
 * Registers a TV client with a push server over one TCP connection and passes received messages to
 * a PushMessageProcessor. The constructor stores address, port, token and processor; getMessage
 * connects through a MINA NioSocketConnector with a logging filter and a UTF-8 text-line codec,
 * then writes one registration line. Incoming lines are handled by ClientHandler, which is given
 * the processor.
 */
package com.dralador.push.sdk;

import com.dralador.push.sdk.hook.PushMessageProcessor;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class TVClientMina {
	
	private static final String TV_CLIENT_TAG = "TV";
	private static final String TV_REGIST_TAG = "REG";
	private static final String MSG_SPLIT_CHARA = "#";
	private static final String URL_ENCODE = "utf-8";
	private String ipAddress;
	private int port;
	private String token;
	private PushMessageProcessor pushMessageProcessor;
	
	public TVClientMina(String ipAddress, int port, String token, PushMessageProcessor pushMessageProcessor) {
		this.ipAddress = ipAddress;
		this.port = port;
		this.token = token;
		this.pushMessageProcessor = pushMessageProcessor;
	}
	
	/**
	 * 通知服务端接收消息
	 */
	public void getMessage() {
		// For token ABC the line sent is TV#ABC#REG; the text-line encoder adds the line ending.
		StringBuffer sb = new StringBuffer(TV_CLIENT_TAG);
		sb.append(MSG_SPLIT_CHARA).append(this.token).append(MSG_SPLIT_CHARA);
		sb.append(TV_REGIST_TAG);
		
		NioSocketConnector connector = new NioSocketConnector();
		connector.getFilterChain().addLast("logger", new LoggingFilter());//添加过滤链的Log
		//添加文本换行符
		connector.getFilterChain().addLast( 
				"codec",new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName(URL_ENCODE))));
		// Set before connect so the handler is already in place when the first message arrives.
		connector.setHandler(new ClientHandler(pushMessageProcessor));
		
		ConnectFuture cf = connector.connect( new InetSocketAddress(this.ipAddress, this.port) );
		
		// Blocks until the connect attempt ends. If it failed, the connector is let go and
		// getSession throws instead of returning a session.
		cf.awaitUninterruptibly();
		if (!cf.isConnected()) {
			connector.dispose();
		}
		cf.getSession().write(sb.toString());
	}
}
