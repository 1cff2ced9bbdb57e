// Stand-in for ESPTouch's TouchNetUtil (library not served): SSID and BSSID conversions for the
// Wi-Fi the phone is on.
package com.espressif.iot.esptouch.util;

import android.net.wifi.WifiInfo;

public class TouchNetUtil {
    /**
     * The SSID's own bytes: WifiInfo quotes a UTF-8 name ("home") and gives any other as hex
     * digits (686f6d65).
     */
    public static byte[] getOriginalSsidBytes(WifiInfo info) {
        String ssid = info.getSSID();
        if (ssid == null) {
            return new byte[0];
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ByteUtil.getBytesByString(ssid.substring(1, ssid.length() - 1));
        }
        if (ssid.length() % 2 == 0 && ssid.matches("[0-9a-fA-F]*")) {
            byte[] bytes = new byte[ssid.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(ssid.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
        return ByteUtil.getBytesByString(ssid);
    }

    /** "aa:bb:cc:dd:ee:ff" -> 6 bytes; an empty or malformed text gives no bytes. */
    public static byte[] parseBssid2bytes(String bssid) {
        String[] parts = bssid == null ? new String[0] : bssid.trim().split(":");
        if (parts.length != 6) {
            return new byte[0];
        }
        byte[] bytes = new byte[6];
        try {
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) Integer.parseInt(parts[i], 16);
            }
        } catch (NumberFormatException e) {
            return new byte[0];
        }
        return bytes;
    }
}
