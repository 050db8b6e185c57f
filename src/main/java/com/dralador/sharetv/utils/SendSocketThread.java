/*
 * Connects to the given host on a fixed TCP port from a background thread, writes the text "ok"
 * once and then closes the socket. The constructor only stores the address, and run opens the
 * socket and its streams, so sendData writes nothing if it is called before run has set the output
 * stream or after the connection failed.
 */
package com.dralador.sharetv.utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SendSocketThread extends Thread {
	private static final int PORT = 54311;
	private String mServerAddress;
	private OutputStream outputStream;
	private InputStream inputStream;

	private Socket socket;

	

	/**
	 * 保存服务端地址，连接在 run 中建立
	 */
	public SendSocketThread(String address) {
		Log.w("AAA", "ConnectThread");
		this.mServerAddress = address;
	}

	@Override
	public void run() {
		try {
			if(socket == null){
				socket = new Socket(mServerAddress,PORT);
			}
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
			String message = "ok";
			sendData(message);
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void sendData(String message) {
		Log.w("AAA", "发送数据:"+(outputStream == null));
		if(outputStream!=null){
			try {
				// String.getBytes here uses the platform default charset.
				outputStream.write(message.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
