package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/room/getAllDeviceList: every device of the user.
 * code 0 is success, err carries the message otherwise.
 */
public class AddSceneBoxBean {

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
     * A device that can join a scene. deviceType 1 is a box, 2 a line of the box
     * boxId, 3 a socket. check is the app's own selection mark.
     */
    public static class DataBean {

        private int id;
        private String name;
        private int deviceType;
        private String boxId;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getBoxId() {
            return boxId;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
