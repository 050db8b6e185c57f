/*
 * Sends one fixed message to the test token through PhoneClient, for manual runs against the test
 * push host.
 */
package com.dralador.push.sdk.test;

import com.dralador.sharetv.yfypush.PhoneClient;

public class PhoneClientTest {
	
	public final static String IP_ADDR = "pushtest.vendor.example";
	public final static int PORT = 8888;//The push port number 
	public final static String TOKEN = "TESTTOKEN";
	public static final String MSSAGE = "http://www.163.com?msg=test&id=2232";
	public static void main(String[] args) {
		new PhoneClient(IP_ADDR, PORT).PushMessage(TOKEN, MSSAGE);
	}
}
