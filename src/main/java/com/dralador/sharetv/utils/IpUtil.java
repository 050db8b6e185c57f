/*
 * Finds a six-byte hardware address by checking eth0 and wlan0 by name, then any non-loopback
 * interface, and formats it as upper-case hex pairs. getIptvMacString adds a WifiManager fallback
 * and a fixed default. getDlnaMacNumber uses only the interfaces and keeps the last two bytes.
 */
package com.dralador.sharetv.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The box's MAC address, which names it: as DLNA renderer and as tracker user id.
 */
public class IpUtil {
    private static final String NO_MAC = "02:00:00:00:00:00";

    /**
     * MAC of the wired or Wi-Fi interface (eth0 first, as TV boxes are often wired), as
     * "AA:BB:CC:DD:EE:FF"; null when neither has one.
     */
    private static String getInterfaceMac() {
        try {
            for (String name : new String[]{"eth0", "wlan0"}) {
                NetworkInterface ni = NetworkInterface.getByName(name);
                byte[] mac = ni == null ? null : ni.getHardwareAddress();
                // Only six-byte addresses count; a missing interface or address moves on to the
                // next name.
                if (mac != null && mac.length == 6) {
                    return format(mac);
                }
            }
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!ni.isLoopback() && mac != null && mac.length == 6) {
                    return format(mac);
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String format(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            // %X formats a Byte as unsigned, so byte -1 gives "FF" and not a signed value; the 02
            // width keeps a small byte at two digits, as in "0A".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * The MAC as the tracker's user id; falls back to what WifiManager reports.
     */
    public static String getIptvMacString(Context context) {
        String mac = getInterfaceMac();
        if (mac == null && context != null) {
            WifiManager wm = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            mac = info == null ? null : info.getMacAddress();
        }
        // Upper case puts the WifiManager result in the same form that format produces; with no
        // address at all, the fixed NO_MAC value is returned and never null.
        return mac == null ? NO_MAC : mac.toUpperCase();
    }

    /**
     * The last two bytes of the MAC as four hex digits ("EEFF"), which tell boxes apart in the
     * renderer name.
     */
    public static String getDlnaMacNumber() {
        String mac = getInterfaceMac();
        if (mac == null) {
            mac = NO_MAC;
        }
        // Offset 12 is where the fifth byte starts: "AA:BB:CC:DD:EE:FF" gives "EE:FF", then
        // "EEFF"; the NO_MAC fallback gives "0000".
        return mac.substring(12).replace(":", "");
    }
}
