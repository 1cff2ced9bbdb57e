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

    public void setCode(int code) {
        this.code = code;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getGesturePwd() {
            return gesturePwd;
        }

        public void setGesturePwd(String gesturePwd) {
            this.gesturePwd = gesturePwd;
        }
    }
}
