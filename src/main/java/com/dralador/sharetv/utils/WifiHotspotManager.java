/*
 * Looks up the hotspot method by reflection, switches the Wi-Fi client off, builds a WPA2-PSK
 * configuration and invokes the method. Any failure becomes false.
 */
package com.dralador.sharetv.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Opens the box's own Wi-Fi hotspot (WPA2 with the given name and password), which the phone joins
 * to hand over the home network (WifiHotspotAgent). Android has no public call for this: it goes
 * through WifiManager's hidden setWifiApEnabled, or on newer systems (8.0 on), which no longer have
 * it, through the system call startSoftAp that a launcher installed as a system app may make.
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
        Method setWifiApEnabled = null;
        Method startSoftAp = null;
        try {
            // getMethod finds only public methods. setWifiApEnabled is preferred, and startSoftAp
            // is looked up only when it is absent, so exactly one of the two is non-null below.
            setWifiApEnabled = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class,
                    boolean.class);
        } catch (NoSuchMethodException e) {
            try {
                startSoftAp = WifiManager.class.getMethod("startSoftAp", WifiConfiguration.class);
            } catch (NoSuchMethodException e2) {
                LogUtil.e("startWifiAp------------no hotspot call on this system");
                return false;
            }
        }
        // the radio runs either as a client or as a hotspot
        if (mWifiManager.isWifiEnabled()) {
            // Wi-Fi is switched off before the call and stays off even when the call then fails.
            mWifiManager.setWifiEnabled(false);
        }
        WifiConfiguration config = new WifiConfiguration();
        // The name and password are passed as given, without the quotes that WifiUtil adds for its
        // client configuration.
        config.SSID = ssid;
        config.preSharedKey = password;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        try {
            // The method's Boolean result is unboxed as the answer; a missing permission or an
            // exception inside the method arrives as an exception from invoke and becomes false.
            return setWifiApEnabled != null ? (Boolean) setWifiApEnabled.invoke(mWifiManager, config, true)
                    : (Boolean) startSoftAp.invoke(mWifiManager, config);
        } catch (Exception e) {
            LogUtil.e("startWifiAp------------" + e);
            return false;
        }
    }
}
