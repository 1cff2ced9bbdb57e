/*
 * Static helpers for the Modbus code, chiefly turning two bytes into an unsigned int and computing
 * a CRC-8 over a message.
 */
package com.zenrolio.wisdombox.esptouch;

import android.content.Context;
import android.net.wifi.WifiManager;

public class ModbusUtil {


    public static int getIntBy2bytes(byte[] seqBytes) {
        int seqA = seqBytes[0];
        int seqB = seqBytes[1];
        // Maps a negative byte to 256 plus its value, i.e. reads it unsigned: {0x01, (byte) 0xFF}
        // gives 1 * 256 + 255 = 511.
        int a = seqA < 0 ? (256 - seqA * -1) : seqA;
        int b = seqB < 0 ? (256 - seqB * -1) : seqB;
        int intValue = a * 256 + b;
        return intValue;
    }

    /**
     * 返回固定的占位 MAC 地址
     *
     * @param context
     * @return
     */
    public static String getLocalIpAddress(Context context) {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.getConnectionInfo();
        return "11:11:11:11:11:11";
    }

    /**
     * CRC8循环冗余校验
     *
     * @param message 报文
     * @return crc
     */
    public static byte calcCrc8(byte[] message) {
        byte crc = 0x00;
        // The last two bytes of message are left out. An array of two bytes or fewer skips the
        // loop and returns 0x00. Each byte is XORed in, then shifted right eight times, XORing
        // 0x8C after any shift whose low bit was set.
        for (int i = 0; i < message.length - 2; i++) {
            crc ^= message[i];
            for (int j = 0; j < 8; j++) {
                // 如果最低位为1
                if ((crc & 0x01) != 0) {
                    crc = (byte) ((crc & 0xff) >>> 1);
                    crc = (byte) (crc ^ 0x8C);
                } else {
                    crc = (byte) ((crc & 0xff) >>> 1); // 如果为0，即右移1位
                }
            }
        }
        return crc;
    }
}
