package com.zenrolio.wisdombox.bean;

/**
 * Plain reply of a settings request (timing switch, power limit, leakage self-test): code 0 is success, err carries the message otherwise.
 */
public class SwichTimeBean {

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
