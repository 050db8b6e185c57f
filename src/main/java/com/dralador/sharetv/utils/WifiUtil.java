/*
 * connect runs in a fixed order: announce, make sure the radio is on, build a configuration,
 * remove saved networks with the same name, then add and enable the new one. enableWifi polls
 * instead of waiting for a broadcast, which is why the call blocks. The failure broadcast goes out
 * at either failing step, and the boolean result matches it.
 */
package com.dralador.sharetv.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.dralador.sharetv.receivers.ConnectNetworkReceiver;

import java.util.List;

/**
 * Joins the Wi-Fi network that the phone sends. It announces the attempt with
 * ConnectNetworkReceiver.WIFI_START_CONNECT (extra wifi_name), and WIFI_CONNECT_FAIL when the
 * network cannot even be set up; whether it then connects comes as the system's connectivity
 * broadcasts. Blocks while Wi-Fi is switched on: call it off the main thread.
 */
public class WifiUtil {
    /**
     * Sets how the password is applied: not at all, as WEP key 0, or as a WPA pre-shared key.
     */
    public enum WifiCipherType {
        WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
    }

    /**
     * Upper limit on waiting for Wi-Fi to come on; the radio is checked every 200 ms, so at most
     * about 50 polls.
     */
    private static final long ENABLE_WAIT_MS = 10000;
    private final Context mContext;
    private final WifiManager mWifiManager;

    public WifiUtil(Context context) {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Reads only the Wi-Fi NetworkInfo, so a wired link counts as not connected; a missing service
     * or missing info gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }

    /**
     * True when the network was saved and enabled, so that the system is now connecting to it.
     */
    public boolean connect(String ssid, String password, WifiCipherType type) {
        // Neither of these early returns sends a broadcast.
        if (mWifiManager == null || ssid == null) {
            return false;
        }
        broadcast(ConnectNetworkReceiver.WIFI_START_CONNECT, ssid);
        if (!enableWifi()) {
            broadcast(ConnectNetworkReceiver.WIFI_CONNECT_FAIL, ssid);
            return false;
        }
        WifiConfiguration config = createConfig(ssid, password, type);
        // a network saved earlier under this name may hold an old password
        List<WifiConfiguration> saved = mWifiManager.getConfiguredNetworks();
        if (saved != null) {
            for (WifiConfiguration c : saved) {
                // config.SSID already carries the quotes added by createConfig, so a saved entry
                // matches only when it is stored in the same quoted form.
                if (config.SSID.equals(c.SSID)) {
                    mWifiManager.removeNetwork(c.networkId);
                }
            }
        }
        int netId = mWifiManager.addNetwork(config);
        // addNetwork returns -1 when the configuration is rejected; enableNetwork with true also
        // disables the other saved networks, so the system tries this one.
        boolean enabled = netId != -1 && mWifiManager.enableNetwork(netId, true);
        if (!enabled) {
            broadcast(ConnectNetworkReceiver.WIFI_CONNECT_FAIL, ssid);
        }
        return enabled;
    }

    private boolean enableWifi() {
        if (mWifiManager.isWifiEnabled()) {
            return true;
        }
        mWifiManager.setWifiEnabled(true);
        long end = System.currentTimeMillis() + ENABLE_WAIT_MS;
        while (!mWifiManager.isWifiEnabled() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and counts as a failure.
                return false;
            }
        }
        return mWifiManager.isWifiEnabled();
    }

    private static WifiConfiguration createConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // Quoted strings are taken as a literal name and passphrase; the WEP and WPA keys below
        // are quoted the same way.
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case WIFICIPHER_WEP:
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                // Both authentication modes are allowed, so either kind of WEP network can be
                // joined.
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case WIFICIPHER_WPA:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                // WIFICIPHER_NOPASS ends up here: an open network with no key management, and the
                // password is ignored.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }

    private void broadcast(String action, String ssid) {
        Intent intent = new Intent(action);
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("wifi_name", ssid);
        mContext.sendBroadcast(intent);
    }
}
