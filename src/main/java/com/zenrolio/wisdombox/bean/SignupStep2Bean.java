package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/signupStep2: on code 0, data holds the new user's session.
 */
public class SignupStep2Bean {

    private int code;
    private String err;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The new user and the token that later requests send.
     */
    public static class DataBean {

        private int id;
        private String mobile;
        private String token;

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }
    }
}
