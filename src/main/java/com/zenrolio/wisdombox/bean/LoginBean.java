package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/signin: code 0 is success, then data holds the session; err otherwise.
 */
public class LoginBean {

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
     * The signed-in user and the token that later requests send.
     */
    public static class DataBean {

        private int id;
        private String mobile;
        private String token;
        private String nickName;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
