/*
 * Constants for a Modbus TCP exchange: host, port, unit id, buffer limit and protocol code, plus
 * two-byte big-endian register addresses grouped by register kind. One shared transaction counter
 * is also kept here. Addresses pair with a register count when read, for example the UID address
 * {0x00, 0x00} with 6 registers.
 */
package com.zenrolio.wisdombox.esptouch;

/**
 * 1.HOLD不需要更改
 *
 */
public class ModbusConfig {
    public static final String HOST = "192.168.86.1";
    /**
     * 502 is the standard Modbus TCP port.
     */
    public static final int PORT = 502;
    //modbus的用户id
    public static final byte DEVICEID =1;
    //requestCMD请求数据的机器码
    public static final int REGISTERCOUNT = 5;
    // 缓冲区最大长度
    public static final int MAX_BUFFER_LENGTH = 50;
    // 协议代码（固定0）
    public static final byte[] PROTOCOL_CODE = new byte[]{0x00,0x00};
    // 事务标识（不需要处理直接返回即可）
    private static byte[] transaction_identifier_code = new byte[]{0x00,0x00};

    /**
     * Increments the low byte and carries into the high byte when the low byte was 0xFF: {0x00,
     * 0xFF} becomes {0x01, 0x00}, and {0xFF, 0xFF} wraps to {0x00, 0x00}. The first call returns
     * {0x00, 0x01}. It returns the shared array itself, so a caller that keeps the reference sees
     * the next call's value and must copy it first.
     */
    public static synchronized byte[] getIncreaseTransactionIdentifierCode() {
        if (transaction_identifier_code[1] == (byte) 0xff) {
            transaction_identifier_code[0]++;
        }
        transaction_identifier_code[1]++;
        return transaction_identifier_code;
    }

    // ---------------- 4X寄存器开始---------------------

    // 用户信息表地址（针对4X寄存器）
    public static final byte[] WIFI_USERINFO_ADDRESS_4X = new byte[]{0x00,0x0f};
    /**
     * At two bytes per Modbus register, 16 registers span 32 bytes.
     */
    public static final int UserIfo_4X_REGISTERS_COUNT = 16;
    //wifi连接成功清空userinfo表，连接APP的TOKEN
    public static final byte[] WIFI_SSID_REGISTER_LENGTH_4X = new byte[]{0x10,0x1f};
    // WiFi名字长度地址（针对4X寄存器）（最大长度17，占用17个字节）
    public static final byte[] WIFI_SSID_ADDRESS_LENGTH_4X = new byte[]{0x10,0x1f};
    // WiFi名字地址（针对4X寄存器）（最大长度17，占用17个字节）
    public static final byte[] WIFI_SSID_ADDRESS_4X = new byte[]{0x00,0x10};
    public static final int WIFI_REGISTERS_COUNT = 2;
    // WiFi密码地址（针对4X寄存器，占用8个字节）
    public static final byte[] WIFI_PASSWORD_ADDRESS_4X = new byte[]{0x00,0x20};

    // 设备or网关 连接的 WiFi路由器 MAC 地址（针对4X寄存器，占用2个字节）
    public static final byte[] WIFI_MAC_ADDRESS_4X = new byte[]{0x00,0x40};
    /**
     * Three registers at two bytes each read six bytes.
     */
    public static final int WIFI_MAC_ADDRESS_4X_REGISTERS_COUNT = 3;

    // 设备 UID 地址（针对4X寄存器，占用6个字节）
    public static final byte[] DEVICE_UID_ADDRESS_4X = new byte[]{0x00,0x00};
    public static final int DEICE_UID_ADDRESS_4X_REGISTERS_COUNT = 6;

    //wifi长度 用于判断wifi是否连接
    public static final byte[] WIFI_Length_ADDRESS_4X = new byte[]{0x00,0x07};

    // ---------------- 4X寄存器结束---------------------
    // ---------------- 3X寄存器开始---------------------
    // 上次连接过的 WiFi 地址（针对3X寄存器，占用8个字节）
    public static final byte[] WIFI_LAST_CONNEC_ADDRESS_3X = new byte[]{0x00,0x09};
    public static final int WIFI_LAST_CONNEC_3X_REGISTERS_COUNT = 1;
    // ---------------- 3X寄存器结束---------------------
    // 写线圈数量
    public static final int WRITE_COILS_REGISTER_COUNT = 2;

    // ping (判断连接是否正常)
    public static final byte[] PING_ADDRESS_DI = new byte[]{0x00,0x21};

    // ---------------- DO寄存器开始---------------------
    // 重启设备or网关
    public static final byte[] RESTART_DEVICE_ADDRESS_DO = new byte[]{0x00,0x00};
    // 重置设备or网关
    public static final byte[] RESET_DEVICE_ADDRESS_DO = new byte[]{0x00,0x01};
    // 连接到目标WiFi
    public static final byte[] CONNECT_TARGET_WIFI_ADDRESS_DO = new byte[]{0x00,0x02};
    // 重连WiFi
    public static final byte[] RECONNEC_WIFI_ADDRESS_DO = new byte[]{0x00,0x03};

}
