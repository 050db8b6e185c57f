/*
 * Command-line test that builds a TVClient for a fixed host, port and token and starts receiving,
 * printing messages through MessageProcessorImpl.
 */
package com.dralador.sharetv.yfypush.test;

import com.dralador.sharetv.yfypush.TVClient;

/**
 * 需要这个管理模块来实现通讯功能
 * 
 * 
 */
public class TVClientTest {
	public static final String IP_ADDR = "push-test.example";
	public static final int PORT = 8888;
	public static final String TOKEN= "TESTTOKEN";

	public static void main(String[] args) {
		TVClient tvClient = new TVClient(IP_ADDR, PORT, TOKEN,new MessageProcessorImpl());
		tvClient.getMessage();
	}
}
