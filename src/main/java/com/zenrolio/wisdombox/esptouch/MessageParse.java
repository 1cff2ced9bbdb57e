/*
 * Base class of byte helpers for building and reading messages. It can swap adjacent bytes, trim
 * trailing zero bytes, return an eight-byte zero header, and split an int into two bytes. The
 * methods are protected and keep no state, so subclasses may call them in any order.
 */
package com.zenrolio.wisdombox.esptouch;

public abstract class MessageParse {
    /**
     * 数据反转（端序转换）
     *
     * @param data
     * @return
     */
    protected byte[] dataReverse(byte[] data) {
        byte[] targetData;
        if (data.length % 2 == 1) {
            targetData = new byte[data.length + 1];
            System.arraycopy(data, 0, targetData, 0, data.length);
            targetData[data.length] = 0x00;
        } else {
            targetData = new byte[data.length];
            System.arraycopy(data, 0, targetData, 0, data.length);
        }
        // Swaps each pair with XOR instead of a temporary. Odd input is padded first, so {1, 2, 3}
        // becomes {2, 1, 0, 3}.
        for (int i = 0; i < targetData.length; i += 2) {
            targetData[i] = (byte) (targetData[i] ^ targetData[i + 1]);
            targetData[i + 1] = (byte) (targetData[i] ^ targetData[i + 1]);
            targetData[i] = (byte) (targetData[i] ^ targetData[i + 1]);
        }
        return targetData;
    }

    /**
     * 清除末尾为空字节
     *
     * @param message
     * @return
     */
    protected byte[] clearZeroEndByte(byte[] message) {
        // If every byte is 0x00 the loop never breaks, and an empty array comes back.
        int length = 0;
        for (int i = message.length - 1; i >= 0; i--) {
            if (message[i] != 0x00) {
                length = i + 1;
                break;
            }
        }
        // {5, 0, 7, 0, 0} gives length 3 and returns {5, 0, 7}; zero bytes inside the data are
        // kept.
        byte[] targetMessage = new byte[length];
        System.arraycopy(message, 0, targetMessage, 0, length);
        return targetMessage;
    }

    /**
     * 获取头部数据（自己拼接）
     *
     * @return 头部为 8 个字节，数据全部为 0
     */
    protected byte[] getHead() {
        return new byte[8];
    }

    /**
     * 将整数转为 byte[2] 占两个字节
     *
     * @param i
     * @return
     */
    protected byte[] getBytesByInt(int i) {
        byte[] bytes = new byte[]{0, 0};
        // 300 gives high 1 and low 44, so {1, 44}. Values up to 65535 round-trip through
        // ModbusUtil.getIntBy2bytes; larger ones lose high bits in the byte cast.
        int high = i / 256;
        bytes[0] = (byte) high;
        bytes[1] = (byte) (i - high * 256);
        return bytes;
    }
}
