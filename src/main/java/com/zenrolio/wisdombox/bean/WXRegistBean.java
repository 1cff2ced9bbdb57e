package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/wxRegister: on code 0, data holds the session of the user bound to the WeChat openId.
 */
public class WXRegistBean {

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
     * The bound user, its token and gesture password.
     */
    public static class DataBean {

        private int id;
        private String mobile;
        private String token;
        private String gesturePwd;

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public String getGesturePwd() {
            return gesturePwd;
        }
    }
}
