package com.zenrolio.wisdombox.bean;

/**
 * Reply of addBox2New: data is the device secret that is written to the box, commas included.
 */
public class AddBox2Bean {

    /**
     * code : 0
     * err : null
     * data : secret
     */

    private int code;
    private String err;
    private String data;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    public String getData() {
        return data;
    }
}
