/*
 * Carries the device list for the user's home screen, with one DataBean per device. A code of -1
 * means the user has no devices, so callers branch on the code before reading data. Most fields of
 * a row have setters, so a row can be built or changed in code, for example a friend's shared
 * device marked with show true, and added next to the parsed ones. Fields with only a setter are
 * written but not read through this class.
 */
package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/getAllBox2: code 0 with the user's own devices in data, -1 when there are none.
 */
public class IndexEquipmentBean {

    private int code;
    private String err;
    /**
     * May be null or empty when code is -1, so guard it before iterating.
     */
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
     * One device: deviceType 1 box, 3 socket, 4 gas sensor; onOffStatus "ONLINE" when reachable. show marks a device shared by a friend.
     */
    public static class DataBean {

        private int id;
        private String name;
        /**
         * An int here, while the scene reply keeps switchState as text, so values from the two
         * replies are not directly interchangeable.
         */
        private int switchState;
        private String roomId;
        private String icon;
        private String onOffStatus;
        private int type;
        private int deviceType;
        private String lineType;
        private double totalPower;
        private String deviceName;
        /**
         * False unless set, so parsed rows count as the user's own devices until show is set to
         * true.
         */
        private boolean show;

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

        public int getSwitchState() {
            return switchState;
        }

        public void setSwitchState(int switchState) {
            this.switchState = switchState;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getOnOffStatus() {
            return onOffStatus;
        }

        public void setOnOffStatus(String onOffStatus) {
            this.onOffStatus = onOffStatus;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setLineType(String lineType) {
            this.lineType = lineType;
        }

        public void setTotalPower(double totalPower) {
            this.totalPower = totalPower;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
