/*
 * Parses hex-string frames and shares the results through EventBus. receiveScan reads a device MAC
 * from a scan reply, stores it in boxMac and posts a SendEvent. receiveGetMac splits a list of
 * seven-byte entries into colon-separated strings, appends the stored MAC if one was seen, and
 * posts them all as one comma-separated BoxMacsEvent. receiveScan has to run first for the box's
 * own MAC to be included.
 */
package com.zenrolio.wisdombox.util;

import android.content.Context;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.zenrolio.wisdombox.bean.BoxMacsEvent;
import com.zenrolio.wisdombox.bean.SendEvent;

import org.greenrobot.eventbus.EventBus;

public class ReceiveDo {

    private String boxMac = "";
    private Context context;

    public ReceiveDo(Context context) {
        this.context = context;
    }

    public void receiveGetInfo(String data) {
        // The character pair 32-34 holds the payload length in bytes, and the payload starts at
        // character 34.
        String s_length = data.substring(32, 34);
        LogUtils.i("length ---> " + s_length);
        int lengthint = WriterUtil.hexToInt(s_length);
        LogUtils.i("chang ---> " + lengthint);
        int endIndex = lengthint * 2;
        // Throws StringIndexOutOfBoundsException if data is shorter than 34 plus twice the length.
        String msg = data.substring(34, endIndex + 34);
        LogUtils.i("msg ---> " + msg);
    }

    public void receiveGetMac(String data) {

        String s_length = data.substring(32, 34);
        LogUtils.i("length ---> " + s_length);
        int lengthint = WriterUtil.hexToInt(s_length);
        LogUtils.i("chang ---> " + lengthint);
        int endIndex = lengthint * 2;

        // Skips the first payload byte. For example, a length read as 15 gives characters 36 to
        // 64, which is 28 characters, or two 14-character entries.
        String macs = data.substring(36, endIndex + 34);

        LogUtils.i("macs ---> " + macs);

        StringBuilder switchs = new StringBuilder();
        String arr[] = WriterUtil.str_split(macs, 14);

        for (int i = 0; i < arr.length; i++) {
            LogUtils.i("switch ---> " + arr[i]);
            // Each entry becomes its first four characters followed by five pairs, so
            // 0012AABBCCDDEE gives 0012:AA:BB:CC:DD:EE.
            String str0 = arr[i].substring(0, 4);
            String str1 = arr[i].substring(4, 6);
            String str2 = arr[i].substring(6, 8);
            String str3 = arr[i].substring(8, 10);
            String str4 = arr[i].substring(10, 12);
            String str5 = arr[i].substring(12, 14);

            if (i > 0) {
                switchs.append(",");
            }
            switchs.append(str0 + ":");
            switchs.append(str1 + ":");
            switchs.append(str2 + ":");
            switchs.append(str3 + ":");
            switchs.append(str4 + ":");
            switchs.append(str5);
        }

        if (!TextUtils.isEmpty(boxMac)) {
            switchs.append(",");
            // The leading 00 pads the six-byte stored MAC into the same shape as the other
            // entries, so AABBCCDDEEFF gives 00AA:BB:CC:DD:EE:FF.
            switchs.append("00");
            switchs.append(boxMac.substring(0,2) + ":");
            switchs.append(boxMac.substring(2, 4) + ":");
            switchs.append(boxMac.substring(4, 6) + ":");
            switchs.append(boxMac.substring(6, 8) + ":");
            switchs.append(boxMac.substring(8, 10) + ":");
            switchs.append(boxMac.substring(10, 12));
        }

        EventBus.getDefault().post(new BoxMacsEvent(switchs.toString()));

    }

    public void receiveScan(String data) {
        // Characters 34-46 are a six-byte MAC and characters 46-54 are a four-byte IP, which is
        // only logged.
        String mac = data.substring(34, 46);
        LogUtils.i("mac ---> " + mac);
        boxMac = mac;
        String ip = data.substring(46, 54);
        LogUtils.i("ip ---> " + ip);
        EventBus.getDefault().post(new SendEvent(2, mac));
    }

}
