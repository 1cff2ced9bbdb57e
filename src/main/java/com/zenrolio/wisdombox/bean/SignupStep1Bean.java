package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/signupStep1: on code 0, data is the sign-up token that step 2 sends back.
 */
public class SignupStep1Bean {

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
