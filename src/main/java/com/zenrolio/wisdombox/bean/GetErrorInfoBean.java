package com.zenrolio.wisdombox.bean;

/**
 * The JSON held in a fault message's messageparam string; only the device name is read.
 */
public class GetErrorInfoBean {

    /**
     * deviceName : name
     */

    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }
}
