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

    public void setCode(int code) {
        this.code = code;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
