package com.zenrolio.wisdombox.bean;

/**
 * Reply of an add request (box, timed task): code 0 is success, err carries the message otherwise.
 */
public class AddBoxBean {

    /**
     * code : 0
     * err : null
     */

    private int code;
    private String err;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }
}
