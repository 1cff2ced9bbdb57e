package com.zenrolio.wisdombox.bean;

/**
 * Reply of adding a gas sensor or a socket: data.deviceSecret is written to the device over UDP.
 */
public class AddGasBean {

    /**
     * code : 0
     * err : null
     * data : {"deviceSecret":"..."}
     */

    private int code;
    private String err;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String deviceSecret;

        public String getDeviceSecret() {
            return deviceSecret;
        }
    }
}
