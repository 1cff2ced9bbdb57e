package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/friend/getShareDeviceInfo and /mobile/room/getShareRoomInfo/{id}.
 * code 0 is success, err carries the message otherwise.
 */
public class GetShowBean {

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
     * The friends the device or scene is shared with now.
     */
    public static class DataBean {

        private List<ShareUsersBean> shareUsers;

        public List<ShareUsersBean> getShareUsers() {
            return shareUsers;
        }

        /**
         * A friend the device or scene is shared with.
         */
        public static class ShareUsersBean {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
