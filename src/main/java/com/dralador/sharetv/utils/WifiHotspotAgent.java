/*
 * Listens on a fixed TCP port for one client that sends Wi-Fi details as "name;password;address"
 * text, and republishes each well-formed message as a local broadcast inside this app. getInstance
 * returns one shared agent, init binds the port and starts the accept thread, and destory closes
 * that thread's sockets and streams.
 */
package com.dralador.sharetv.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class WifiHotspotAgent {
	public static final String WIFI_SEND_MESSAGE = "wifi_send_message";
	private static final int PORT = 54321;
	private AcceptThread mAcceptThread;
	private static volatile WifiHotspotAgent SINGTON;
	private static Context mContext;

	private WifiHotspotAgent() {

	}

	public synchronized static WifiHotspotAgent getInstance(Context context) {
		// The context is replaced on every call, so broadcasts use whichever context was passed
		// last.
		mContext = context;
		if (SINGTON == null) {
			SINGTON = new WifiHotspotAgent();

		}

		return SINGTON;
	}

	public void init() throws IOException {
		mAcceptThread = new AcceptThread(PORT);
		mAcceptThread.start();

	}

	/**
	 * 销毁
	 */
	public void destory() {
		if (mAcceptThread != null) {
			mAcceptThread.destory();
			mAcceptThread = null;
		}
	}

	/**
	 * 监听发送过来的数据并转发为广播
	 */
	private class AcceptThread extends Thread {
		private ServerSocket mServerSocket = null;
		private Socket mSocket;
		private InputStream mInputStream;
		private OutputStream outputStream;
		private boolean isConnect = true;

		public AcceptThread(int port) throws IOException {
			// The port is bound here, so init throws IOException and starts no thread if the port
			// cannot be opened.
			mServerSocket = new ServerSocket(port);
		}

		public void destory() {
			try {
				isConnect = false;
				if (mInputStream != null) {
					mInputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
				if (mSocket != null) {
					mSocket.close();
				}
				if (mServerSocket != null) {
					mServerSocket.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void run() {
			try {
				// Only one connection is accepted; when it ends, the finally block closes the
				// server socket as well.
				mSocket = mServerSocket.accept();
				mInputStream = mSocket.getInputStream();
				outputStream = mSocket.getOutputStream();
				while (isConnect) {
					byte buffer[] = new byte[128];
					// Each read is parsed on its own, so a message must arrive within one read of
					// at most 128 bytes.
					int read = mInputStream.read(buffer);
					if (read < 0) {
						break;
					}
					if (read > 0) {
						String strData = new String(buffer, 0, read, "utf-8");
						// The -1 limit keeps trailing empty fields, so "net;;host" and "net;pw;"
						// both give three parts and are accepted, while "a;b;c;d" gives four and
						// is skipped.
						String[] split = strData.split(";", -1);
						Log.w("AAA", "读取到数据:" + split);
						if (split.length != 3) {
							continue;
						}
						// 发送广播过去
						Intent intent = new Intent();
						intent.setAction(WIFI_SEND_MESSAGE);
						intent.setPackage(mContext.getPackageName());
						intent.putExtra("messageData", strData);
						intent.putExtra("wifi_name", split[0]);
						intent.putExtra("wifi_password", split[1]);
						intent.putExtra("wifi_address", split[2]);
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
						Log.w("AAA", "读取到数据:split[0]=" + split[0]);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				destory();
			}
		}

	}

}
