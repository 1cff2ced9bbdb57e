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

    public DataBean getData() {
        return data;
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

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public String getGesturePwd() {
            return gesturePwd;
        }

        public boolean isIsStartGesture() {
            return isStartGesture;
        }
    }
}
