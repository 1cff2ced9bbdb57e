package com.zenrolio.wisdombox.bean;

/**
 * Plain reply of the server: code 0 is success, err carries the message otherwise.
 */
public class VerifyCodeBean {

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
