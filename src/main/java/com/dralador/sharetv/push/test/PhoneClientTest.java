/*
 * Builds a PhoneClient for a test host and port and calls PushMessage once with a test token and a
 * URL-shaped message string.
 */
package com.dralador.sharetv.push.test;

import com.dralador.sharetv.yfypush.PhoneClient;

public class PhoneClientTest {

    public static final String IP_ADDR = "pushtest.example";
    public static final int PORT = 8888;
    public static final String TOKEN = "TESTTOKEN";
    public static final String MSSAGE = "http://www.163.com?msg=test&id=2232";

    public static void main(String[] args){
        PhoneClient phoneClient = new PhoneClient(IP_ADDR, PORT);
        phoneClient.PushMessage(TOKEN, MSSAGE);
    }
}
