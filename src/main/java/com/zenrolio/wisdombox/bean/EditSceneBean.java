package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/room/getAllDevice/{sceneId}: the devices in one scene.
 * code 0 is success, err carries the message otherwise.
 */
public class EditSceneBean {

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
     * A device of the scene. deviceType 1 is a box, 2 a line of the box boxId, 3 a
     * socket. onOffStatus is "ONLINE" or "OFFLINE", switchState "1" open or "0"
     * closed, warning "正常" when all is well, autoflag "1" for manual mode.
     */
    public static class DataBean {

        private int id;
        private String name;
        private int deviceType;
        private int boxId;
        private String onOffStatus;
        private String switchState;
        private String warning;
        private String autoflag;

        public int getId() {
            return id;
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

        public int getBoxId() {
            return boxId;
        }

        public String getOnOffStatus() {
            return onOffStatus;
        }

        public void setOnOffStatus(String onOffStatus) {
            this.onOffStatus = onOffStatus;
        }

        public String getSwitchState() {
            return switchState;
        }

        public void setSwitchState(String switchState) {
            this.switchState = switchState;
        }

        public String getWarning() {
            return warning;
        }

        public String getAutoflag() {
            return autoflag;
        }
    }
}
