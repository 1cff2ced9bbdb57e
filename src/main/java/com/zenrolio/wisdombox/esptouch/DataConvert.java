/*
 * Static helpers that convert between ints, bytes and text: decimal-text bytes, four-byte
 * big-endian ints, and hex strings in lower or upper case. Each method stands alone with no shared
 * state. The hex encoders differ in letter case and in how they handle null, empty input and
 * leading zeros.
 */
package com.zenrolio.wisdombox.esptouch;

import java.math.BigInteger;

public class DataConvert {

    /**
     * Encodes the decimal text, not the binary value: 42 becomes the two bytes of "42". bytesToInt
     * reverses this and throws NumberFormatException on non-digit bytes.
     */
    public static byte[] intToBytes(int value) {
        return String.valueOf(value).getBytes();
    }

    public static int bytesToInt(byte[] src) {
        int value = 0;
        String str = new String(src);
        value = Integer.parseInt(str);
        return value;
    }

    // 高位在前的bytes数组
    public static byte[] intToBytes2(int value) {
        // Writes the most significant byte first: 0x01020304 gives {1, 2, 3, 4}, which byteToInt2
        // reads back.
        byte[] src = new byte[4];
        for (int i = 0; i < 4; i++) {
            src[i] = (byte) (value >> (24 - i * 8));
        }
        return src;
    }

    public static int byteToInt2(byte[] b) {
        return (b[0] << 24) + ((b[1] & 0xff) << 16) + ((b[2] & 0xff) << 8) + (b[3] & 0xff);
    }

    // 十六进制转换成十进制
    public static int hex2decimal(byte b) {
        // The result always equals b & 0xff: (byte) 0xA0 becomes "A0" and then 160.
        String strConvert = String.format("%02x", b & 0xff).toUpperCase();
        int value = Integer.parseInt(strConvert, 16);

        return value;
    }


    // 字节转字符串ASCII
    public static String stringToByte(byte b) {
        String str = "";
        byte[] bytes = new byte[1];
        bytes[0] = b;
        str = new String(bytes);
        return str;
    }

    // 字节数组转16进制字符串(每个字节都要带0, 总是成对出现, hx.length()一定为偶数)
    public static String bytesToHexString(byte[] src) {
        StringBuilder strBuilder = new StringBuilder("");
        // Null or empty input returns null rather than an empty string. Output is lowercase, so
        // {0x0A, (byte) 0xFF} gives "0aff".
        if (src == null || src.length <= 0) {
            return null;
        }

        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                strBuilder.append(0);
            }
            strBuilder.append(hv);
        }
        return strBuilder.toString();
    }

    // 字符串转十六进制字符串
    public static String str2HexStr(String str) {
        byte[] bs = str.getBytes();

        // Signum 1 makes the bytes unsigned, but leading zero digits are dropped: "\n" gives "a",
        // not "0a", and "" gives "0".
        BigInteger bi = new BigInteger(1, bs);
        String result = bi.toString(16);
        return result;
    }

    // 单个字节转十六进制字符串
    public static String bytes2HexString(byte b) {
        StringBuilder sb = new StringBuilder();

        String tmp = Integer.toHexString(b & 0xFF);
        sb.append((tmp.length() == 1) ? "0" + tmp : tmp);

        return sb.toString().toUpperCase();
    }

    // 字节数组转十六进制字符串
    public static String bytesArray2HexString(byte[] bArray) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bArray) {
            String tmp = Integer.toHexString(b & 0xFF);
            sb.append((tmp.length() == 1) ? "0" + tmp : tmp);
        }
        return sb.toString().toUpperCase();
    }

    // 十六进制字符串转字符串
    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        // indexOf only finds uppercase digits, and halving the length ignores an odd trailing
        // character; "4142" gives "AB".
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    public static void main(String[] args) {
        hex2decimal((byte) '5');
    }

}
