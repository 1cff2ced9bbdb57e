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
     * Gesture password and whether it is switched on.
     */
    public static class DataBean {

        private String gesturePwd;
        private boolean isStartGesture;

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
