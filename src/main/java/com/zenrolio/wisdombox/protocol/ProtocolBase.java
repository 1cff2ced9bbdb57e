/*
 * Builds command frames as upper-case hex strings for sending to a box device, one static method
 * per command. Each method joins HEAD, a device byte, the local MAC, a device MAC, a type, a
 * command code, a length field and any data. It then appends the CRC8 that CRC8Util computes over
 * that whole prefix, followed by TAIL. The class keeps no mutable state, so the methods can be
 * called in any order. getLocalMac supplies the same fixed local-MAC value to every frame.
 */
package com.zenrolio.wisdombox.protocol;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.zenrolio.wisdombox.util.CRC8Util;
import com.zenrolio.wisdombox.util.WriterUtil;

// Frame layout: head, device byte, local MAC, device MAC, type, command, data length, data, CRC8, tail
public class ProtocolBase {
    private static final String TYPE_MSG = "01";
    private static final String TYPE_ORDER = "02";
    private static final String HEAD = "FE";
    private static final String TAIL = "EF";
    private static final String DEVICE = "00";

    /**
     * Command codes overlap across types (SCAN and CLOSE are both "01", GETINFO and CLOSE_ALL both
     * "04"), so only the type and command together identify a frame.
     */
    private static final String SCAN = "01";
    private static final String GETMAC = "02";
    private static final String CLOSE = "01";
    private static final String OPEN = "00";
    private static final String GETINFO = "04";
    private static final String OPEN_ALL = "03";
    private static final String CLOSE_ALL = "04";
    private static final String GETBOXMACS = "06";
    private static final String SETSECRET = "07";
    private static final String CHANGEWIFI = "08";

    public static String scaning() {
        // The device-MAC slot is twelve zero digits and the length is "0000", so the frame carries
        // no data.
        String content = HEAD + DEVICE + getLocalMac() + "000000000000" + TYPE_MSG + SCAN + "0000";
        LogUtils.i("content ---> " + content);
        // The checksum covers every character from HEAD through the length field or data, and
        // never TAIL, which goes on after the checksum.
        String hex = CRC8Util.calcCrc8(content);
        LogUtils.i("hex ---> " + hex);
        String sendStr = content + hex + TAIL;
        return sendStr;
    }

    public static String getMacing(String devicemacStr) {
        // devicemacStr is inserted exactly as given, so it must already be free of colons; only
        // getBoxMacs and setDeviceSecret strip them.
        String content = HEAD + DEVICE + getLocalMac() + devicemacStr + TYPE_MSG + GETMAC + "0000";
        LogUtils.i("content ---> " + content);
        String hex = CRC8Util.calcCrc8(content);
        LogUtils.i("hex ---> " + hex);
        String sendStr = content + hex + TAIL;
        return sendStr;
    }

    public static String getBoxMacs(String deviceMacStr) {
        StringBuffer sb = new StringBuffer();
        // Splitting on ':' and rejoining removes the separators, e.g. "AA:BB:CC:DD:EE:FF" becomes
        // "AABBCCDDEEFF".
        if (!TextUtils.isEmpty(deviceMacStr)) {
            String[] result = deviceMacStr.split(":");
            for (int i = 0; i < result.length; i++) {
                sb.append(result[i]);
            }
        }
        // A null or empty deviceMacStr leaves the MAC slot out entirely, so this frame is then
        // twelve digits shorter than the fixed layout.
        String content = HEAD + DEVICE + getLocalMac() + sb.toString() + TYPE_MSG + GETBOXMACS + "0000";
        LogUtils.i("content ---> " + content);
        String hex = CRC8Util.calcCrc8(content);
        LogUtils.i("hex ---> " + hex);
        String sendStr = content + hex + TAIL;
        return sendStr;
    }

    /**
     * Unlike the other builders, the caller-supplied i fills the device-byte slot instead of
     * DEVICE, and the frame carries real data; a null content or deviceMacStr throws
     * NullPointerException.
     */
    public static String setDeviceSecret(String i, String deviceMacStr, byte[] content) {
        // The length comes from the raw byte count, not the hex length: 16 bytes give a length of
        // 16 while the data field is 32 hex characters.
        String datalengthHex = WriterUtil.intToBytes(content.length, 2);
        deviceMacStr = deviceMacStr.replace(":", "");
        LogUtils.i("datalengthHex ---> " + datalengthHex);
        String contents = HEAD + i + getLocalMac() + deviceMacStr + TYPE_MSG + SETSECRET + datalengthHex + WriterUtil.byteArrToHex(content);
        String hex = CRC8Util.calcCrc8(contents);
        LogUtils.i("hex ---> " + hex);
        String sendStr = contents + hex + TAIL;
        return sendStr;
    }

    public static String changeWiFi() {
        String content = HEAD + DEVICE + getLocalMac() + "000000000000" + TYPE_MSG + CHANGEWIFI + "0000";
        LogUtils.i("content ---> " + content);
        String hex = CRC8Util.calcCrc8(content);
        LogUtils.i("hex ---> " + hex);
        String sendStr = content + hex + TAIL;
        return sendStr;
    }

    public static String getInfoing(String devicemacStr) {
        String content = HEAD + DEVICE + getLocalMac() + devicemacStr + TYPE_MSG + GETINFO + "0000";
        LogUtils.i("content ---> " + content);
        String hex = CRC8Util.calcCrc8(content);
        LogUtils.i("hex ---> " + hex);
        String sendStr = content + hex + TAIL;
        return sendStr;
    }

    public static String opening(String devicemacStr) {
        // opening, closing, openingAll and closingAll differ only in the command code, and all of
        // them use TYPE_ORDER rather than TYPE_MSG.
        String content = HEAD + DEVICE + getLocalMac() + devicemacStr + TYPE_ORDER + OPEN + "0000";
        LogUtils.i("content ---> " + content);
        String hex = CRC8Util.calcCrc8(content);
        LogUtils.i("hex ---> " + hex);
        String sendStr = content + hex + TAIL;
        return sendStr;
    }

    public static String closing(String devicemacStr) {
        String content = HEAD + DEVICE + getLocalMac() + devicemacStr + TYPE_ORDER + CLOSE + "0000";
        LogUtils.i("content ---> " + content);
        String hex = CRC8Util.calcCrc8(content);
        LogUtils.i("hex ---> " + hex);
        String sendStr = content + hex + TAIL;
        return sendStr;
    }

    public static String openingAll(String devicemacStr) {
        String content = HEAD + DEVICE + getLocalMac() + devicemacStr + TYPE_ORDER + OPEN_ALL + "0000";
        LogUtils.i("content ---> " + content);
        String hex = CRC8Util.calcCrc8(content);
        LogUtils.i("hex ---> " + hex);
        String sendStr = content + hex + TAIL;
        return sendStr;
    }

    public static String closingAll(String devicemacStr) {
        String content = HEAD + DEVICE + getLocalMac() + devicemacStr + TYPE_ORDER + CLOSE_ALL + "0000";
        LogUtils.i("content ---> " + content);
        String hex = CRC8Util.calcCrc8(content);
        LogUtils.i("hex ---> " + hex);
        String sendStr = content + hex + TAIL;
        return sendStr;
    }

    public static String getLocalMac() {
        // The same constant is returned on every call, so every frame carries an identical
        // local-MAC slot.
        return "020000000000";
    }
}
