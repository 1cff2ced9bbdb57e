package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/user/accountpwd: code 0 is success, err carries the message otherwise.
 */
public class ChangePsdBean {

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
