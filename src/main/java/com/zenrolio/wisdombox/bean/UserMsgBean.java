package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/user: on code 0, data holds the user's gesture settings.
 */
public class UserMsgBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Gesture password and whether it is switched on.
     */
    public static class DataBean {

        private String gesturePwd;
        private boolean isStartGesture;

        public String getGesturePwd() {
            return gesturePwd;
        }

        public boolean isIsStartGesture() {
            return isStartGesture;
        }
    }
}
