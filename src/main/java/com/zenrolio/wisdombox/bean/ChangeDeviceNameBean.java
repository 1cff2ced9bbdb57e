package com.zenrolio.wisdombox.bean;

/**
 * Reply of a box rename: code 0 is success, err carries the message otherwise.
 */
public class ChangeDeviceNameBean {

    private int code;
    private String err;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }
}
