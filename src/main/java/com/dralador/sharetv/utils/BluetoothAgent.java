/*
 * Process-wide singleton that writes text messages to the socket held in App.bluetoothSocket.
 * sendMessage checks on the caller's thread that a connected socket exists, then queues the write
 * on a single-thread executor. Writes therefore never block the caller and go out one after
 * another in call order.
 */
package com.dralador.sharetv.utils;

import android.bluetooth.BluetoothSocket;

import com.dralador.sharetv.App;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the phone over the Bluetooth connection in App.bluetoothSocket (for example "ok" or
 * "nok" after a Wi-Fi attempt). Messages are written in order on one background thread.
 */
public class BluetoothAgent {
    private static BluetoothAgent sInstance;
    /**
     * One thread, created with the agent and shared by all messages.
     */
    private final ExecutorService mSender = Executors.newSingleThreadExecutor();

    public static synchronized BluetoothAgent getInstance() {
        if (sInstance == null) {
            sInstance = new BluetoothAgent();
        }
        return sInstance;
    }

    /**
     * Sends the message as UTF-8 text when a socket is connected; otherwise it is dropped.
     */
    public void sendMessage(final String message) {
        // The socket is read once, at call time. The queued write uses that socket even if
        // App.bluetoothSocket changes before the write runs.
        final BluetoothSocket socket = App.bluetoothSocket;
        // A null message is dropped in the same way as a missing connection.
        if (socket == null || !socket.isConnected() || message == null) {
            LogUtil.d("BluetoothAgent------not connected, dropped " + message);
            return;
        }
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = socket.getOutputStream();
                    // No delimiter is added; the bytes sent are exactly the message text.
                    out.write(message.getBytes("UTF-8"));
                    out.flush();
                } catch (IOException e) {
                    // A failed write is only logged and the message is not retried.
                    LogUtil.e("BluetoothAgent------send failed " + e.getMessage());
                }
            }
        });
    }
}
