package com.zenrolio.wisdombox.bean;

/**
 * Reply of an unbind request: code 0 is success, err carries the message otherwise.
 */
public class UnbindMainBoxBean {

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
