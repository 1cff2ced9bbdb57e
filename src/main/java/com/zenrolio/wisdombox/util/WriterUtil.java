/*
 * Converts between hex strings, byte arrays and ints, and masks phone numbers for display. The hex
 * output is uppercase with two digits per byte, so bytesToHex and byteArrToHex give the same text
 * and hexTobytes reads it back. The two intToBytes variants differ only in byte order.
 */
package com.zenrolio.wisdombox.util;

import android.text.TextUtils;

public class WriterUtil {

    /**
     * 16进制转换字符
     * @param hexString 16进制字符串
     * @return
     */
    public static byte[] hexTobytes(String hexString) {
        // Empty input gives null rather than an empty array.
        if (hexString.length() < 1)
            return null;
        // Two characters make one byte, so "0A1F" becomes {0x0A, 0x1F}. An odd length makes the
        // last substring run past the end and throw, and non-hex characters throw
        // NumberFormatException.
        byte[] result = new byte[hexString.length()/2];
        int j=0;
        for (int i = 0; i < hexString.length(); j++) {
            // The cast keeps the low eight bits, so "FF" parses to 255 and is stored as -1.
            result[j]=(byte)Integer.parseInt(hexString.substring(i, i+2),16);
            i = i+2;
        }
        return result;
    }

    /**
     * 字符转换为16进制
     * @param b 字符
     * @return
     */
    public static String bytesToHex(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; i ++) {
            // Masking with 0xFF stops sign extension, so -1 becomes "ff" rather than "ffffffff".
            String temp = Integer.toHexString(b[i] & 0xFF);
            if (temp.length() < 2) {
                // Pads single digits, so {-1, 5} yields "FF05".
                temp = 0 + temp;
            }
            buffer.append(temp.toUpperCase());
        }
        return buffer.toString();
    }

    /**
     * 合并多个字节数组
     * @param byte_1 字节数组
     * @return
     */
    public static byte[] mergeArray(byte[] ... byte_1) {
        // Sums the lengths first so that one array is allocated. A null element throws here.
        int all_length = 0;
        for (int i = 0; i < byte_1.length; i ++) {
            all_length += byte_1[i].length;
        }
        byte[] byte_all = new byte[all_length];
        int index = 0;
        for (int i = 0; i < byte_1.length; i ++) {
            byte[] one = byte_1[i];
            int len = one.length;
            if (len == 0)
                continue;
            System.arraycopy(one, 0, byte_all, index, len);
            index += len;
        }
        return byte_all;

    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static int byteArrayToInt(byte[] b) {
        // Big-endian: b[0] is the most significant byte, so {0,0,1,2} gives 258. Fewer than four
        // bytes throws.
        return   b[3] & 0xFF |
                (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 |
                (b[0] & 0xFF) << 24;
    }

    public static String byteArrToHex(byte ... b) {
        char[] hexChars = new char[b.length * 2];
        for ( int j = 0; j < b.length; j++ ) {
            int v = b[j] & 0xFF;
            // The high nibble and then the low nibble index the table, so 0xA5 gives 'A' then '5'.
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static int byteToInt(byte b) {
        System.out.println("byte 是:" + b);
        // Reads the byte as unsigned, so -1 returns 255. Both values are also printed to standard
        // output.
        int result = b & 0xFF;
        System.out.println("int 是:" + result);
        return result;
    }

    public static int hexToInt(String hex) {
       // Only the first byte counts, so "1F20" gives 31.
       return byteToInt(hexTobytes(hex)[0]);
    }

    public static String[] str_split(String str, int count) {
        int length = str.length();
        // Ceiling division sizes the array, so "ABCDE" with count 2 gives {"AB","CD","E"}. A count
        // of 0 throws ArithmeticException.
        String[] arr = new String[(length+count-1)/count];
        for (int i = 0; i < length; i += count) {
            int end = length - i > count ? count : length - i;
            arr[i/count] = str.substring(i, i+end);
        }
        return arr;
    }

    /***
     * 手机中间四位字符串
     * @param phone
     * @return
     */
    public static String  midleReplaceStar(String phone){
        String starPhone = null;
        if (!TextUtils.isEmpty(phone)){
            starPhone = phone;
            // Keeps the first three and last four characters, so "13812345678" becomes
            // "138****5678". Shorter strings come back unchanged, and null or empty input gives
            // null.
            if (phone.length()>=7){
                String noMiddle = phone.substring(0,3);
                String endImei = phone.substring(phone.length()-4,phone.length());
                starPhone = noMiddle+"****"+endImei;
            }

        }
        return  starPhone;
    }

    /**
     *   整形转成2位[low][high]
     * @param value
     * @param len
     * @return
     */
    public static String intToBytes( int value ,int len)
    {
        byte[] src = new byte[len];
        for (int i = 0; i < len; i++) {
            int offset = i*8;
            // Little-endian: byte i takes bits 8i to 8i+7, so 0x1234 with len 2 gives "3412".
            src[i] = (byte) ((value >> offset));

        }
        String s = byteArrToHex(src);
        return s;
    }
    /**
     *   低高位出现颠倒
     * @param value
     * @param len
     * @return
     */
    public static String intToBytes2( int value ,int len)
    {
        byte[] src = new byte[len];

        for (int i = src.length - 1; i >= 0; i--) {
            // Big-endian: the last byte takes the lowest bits, so 0x1234 with len 2 gives "1234".
            int offset = (len - i - 1)*8;
            src[i] = (byte) ((value >> offset) & 0xFF);

        }
        String s = byteArrToHex(src);
        return s;
    }

}
