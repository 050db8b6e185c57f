package com.dralador.sharetv.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Opens the box's own Wi-Fi hotspot (WPA2 with the given name and password), which the phone joins
 * to hand over the home network (WifiHotspotAgent). Android has no public call for this: it goes
 * through WifiManager's hidden setWifiApEnabled, which newer systems no longer have.
 */
public class WifiHotspotManager {
    private final WifiManager mWifiManager;

    public WifiHotspotManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * True when the hotspot is starting; false when the system cannot open one from an app.
     */
    public boolean startWifiAp(String ssid, String password) {
        Method setWifiApEnabled;
        try {
            setWifiApEnabled = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class,
                    boolean.class);
        } catch (NoSuchMethodException e) {
            LogUtil.e("startWifiAp------------no hotspot call on this system");
            return false;
        }
        // the radio runs either as a client or as a hotspot
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        try {
            return (Boolean) setWifiApEnabled.invoke(mWifiManager, config, true);
        } catch (Exception e) {
            LogUtil.e("startWifiAp------------" + e);
            return false;
        }
    }
}
