/*
 * Command-line test that builds a PhoneClient for a fixed test host and port and pushes one URL
 * message to a fixed token.
 */
package com.dralador.sharetv.yfypush.test;

import com.dralador.sharetv.yfypush.PhoneClient;

/**
 * 需要这个管理模块来实现通讯功能
 *
 * 
 * 
 */
public class PhoneClientTest {
	public static final String IP_ADDR = "push-test.example";
	public static final int PORT = 8888;
	public final static String TOKEN = "TESTTOKEN";
	public static final String MSSAGE = "http://www.163.com?msg=test&id=2232";
	public static void main(String[] args) {
		PhoneClient phoneClient = new PhoneClient(IP_ADDR, PORT);
		phoneClient.PushMessage(TOKEN, MSSAGE);
	}
}
