package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/room/getSelfShareRooms: the user's scenes that can be shared.
 * code 0 is success, err carries the message otherwise.
 */
public class ShowSceneBean {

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
     * A scene the user shares: count friends share it, at most maxCount.
     */
    public static class DataBean {

        private int id;
        private String name;
        private String iconUrl;
        private int count;
        private int maxCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getCount() {
            return count;
        }

        public int getMaxCount() {
            return maxCount;
        }
    }
}
