package com.zenrolio.wisdombox.bean;

/**
 * Reply of a line or socket rename and of the line icon change: code 0 is success, err carries the message otherwise.
 */
public class ChangeLineNameBean {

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
