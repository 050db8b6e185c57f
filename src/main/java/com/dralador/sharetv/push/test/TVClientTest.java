/*
 * Builds a TVClient from a test host, port and token with the printing processor, then calls
 * getMessage on it.
 */
package com.dralador.sharetv.push.test;

import com.dralador.sharetv.yfypush.TVClient;

public class TVClientTest {

    public static final String IP_ADDR = "pushtest.example";
    public static final int PORT = 8888;
    public static final String TOKEN = "TESTTOKEN";

    public static void main(String[] args) {
        TVClient tvClient = new TVClient(IP_ADDR, PORT, TOKEN, new MessageProcessorImpl());
        tvClient.getMessage();
    }
}
