package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/friend/getAll: the user's friends.
 * code 0 is success, err carries the message otherwise.
 */
public class FriendBean {

    private int code;
    private String err;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A friend. check is the app's own selection mark.
     */
    public static class DataBean {

        private int id;
        private String mobile;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
