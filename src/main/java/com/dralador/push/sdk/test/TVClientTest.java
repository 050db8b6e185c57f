/*
 * Registers the test token with the push host and prints each message received through
 * MessageProcessorImpl.
 */
package com.dralador.push.sdk.test;

import com.dralador.sharetv.yfypush.TVClientMina;

public class TVClientTest {
	public final static String IP_ADDR = "pushtest.vendor.example";
	public final static int PORT = 8888;//The push port number 
	public final static String TOKEN = "TESTTOKEN";
	public static void main(String[] args) {
		TVClientMina client = new TVClientMina(IP_ADDR, PORT, TOKEN, new MessageProcessorImpl());
		client.getMessage();
	}
}
