/*
 * Turns connectivity, wifi supplicant and two app-defined broadcasts into calls on one registered
 * NetContentListener. It calls netContent(true) when mobile or wifi is connected, and
 * netContent(false) when neither is, on an authentication error, or on a connect failure.
 * loadConnect gets the wifi name when a connection attempt starts. On connect it also stores the
 * current SSID, without quotes, in App.wifiName.
 */
package com.dralador.sharetv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.dralador.sharetv.App;

public class ConnectNetworkReceiver extends BroadcastReceiver {

    /**
     * The single listener set through setNetContentListener. Every branch checks it for null, so
     * broadcasts that arrive before registration are dropped, apart from the SSID update.
     */
    private NetContentListener netContentListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // devices without a mobile or wifi radio return null here
            if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())) {
                if (netContentListener != null) {
                    netContentListener.netContent(false);
                }
            } else {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // getSSID() wraps readable names in double quotes, so they are stripped; for
                // example "Home" becomes Home.
                App.wifiName = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
                if (netContentListener != null) {
                    netContentListener.netContent(true);
                }
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // The default 123 is not ERROR_AUTHENTICATING, so an intent without the error extra is
            // never taken as an authentication failure.
            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 123);
            if (error == WifiManager.ERROR_AUTHENTICATING) {
                if (netContentListener != null) {
                    netContentListener.netContent(false);
                }
            }
        } else if (WIFI_START_CONNECT.equals(intent.getAction())) {
            if (netContentListener == null) {
                return;
            }
            netContentListener.loadConnect(intent.getStringExtra("wifi_name"));
        } else if (WIFI_CONNECT_FAIL.equals(intent.getAction())) {
            if (netContentListener == null) {
                return;
            }
            netContentListener.netContent(false);
        }
    }

    /**
     * App-defined actions. The start action is expected to carry the network name in the wifi_name
     * string extra.
     */
    public static final String WIFI_START_CONNECT = "wifi_connect_start";

    public static final String WIFI_CONNECT_FAIL = "wifi_connect_fail";

    public void setNetContentListener(NetContentListener netContentListener) {
        this.netContentListener = netContentListener;
    }

    /**
     * 接口回调类
     */
    public interface NetContentListener {

        void netContent(boolean flag);

        void loadConnect(String wifiName);
    }
}
