/*
 * Computes a one-byte CRC, least significant bit first, starting from zero with no final XOR. The
 * String overload converts hex in and out through WriterUtil.
 */
package com.zenrolio.wisdombox.util;

public class CRC8Util {

    public static String calcCrc8(String hex){
        return WriterUtil.byteArrToHex(calcCrc8(WriterUtil.hexTobytes(hex)));
    }

    public static byte calcCrc8(byte[] data) {
        byte crc = 0;
        // Each byte is XORed into the register and then shifted eight times; whenever the bit
        // shifted out is 1, the register is XORed with 0x8c. Empty input returns 0.
        for (int i = 0; i < data.length; i++) {
            byte currByte = data[i];
            crc ^= currByte;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    // Masking with 0xFF before >>> stops a negative byte from sign-extending, so a
                    // zero enters the top bit.
                    crc = (byte) ((crc & 0xFF) >>> 1);
                    crc = (byte) (crc ^ 0x8c);
                } else {
                    crc = (byte) ((crc & 0xFF) >>> 1);
                }
            }
        }
        return crc;
    }

    public static String calcCrc8Te(byte[] data) {
        byte crc = 0;
        for (int i = 0; i < data.length; i++) {
            byte currByte = data[i];
            crc ^= currByte;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (byte) ((crc & 0xFF) >>> 1);
                    crc = (byte) (crc ^ 0x8c);
                } else {
                    crc = (byte) ((crc & 0xFF) >>> 1);
                }
            }
        }
        return WriterUtil.byteArrToHex(crc);
    }

}
