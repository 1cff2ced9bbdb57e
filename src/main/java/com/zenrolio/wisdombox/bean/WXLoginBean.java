package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/signInByWx: code 0 is a known user with data, code 2 an openId with no user yet.
 */
public class WXLoginBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The signed-in user, its token and gesture settings.
     */
    public static class DataBean {

        private int id;
        private String mobile;
        private String token;
        private String gesturePwd;
        private boolean isStartGesture;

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

        public boolean isIsStartGesture() {
            return isStartGesture;
        }

        public void setIsStartGesture(boolean isStartGesture) {
            this.isStartGesture = isStartGesture;
        }
    }
}
