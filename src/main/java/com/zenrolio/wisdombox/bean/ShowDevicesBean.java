/*
 * Carries the reply listing devices that friends share with the user: a status code, an error text
 * and a list of entries. Each entry holds a device's id, names, room, icon, switch and on/off
 * state, kinds, line type and total power, read through getters only.
 */
package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/friend/getShareDevices: data lists the devices friends share with the user.
 */
public class ShowDevicesBean {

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
     * One shared device, with the same keys as IndexEquipmentBean.DataBean.
     */
    public static class DataBean {

        private int id;
        private String name;
        /**
         * Two separate state fields: switchState is an int, while onOffStatus is a string.
         */
        private int switchState;
        /**
         * The room id is a string even though the device id is an int.
         */
        private String roomId;
        private String icon;
        private String onOffStatus;
        /**
         * type and deviceType are two distinct int fields; lineType beside them is a string.
         */
        private int type;
        private int deviceType;
        private String lineType;
        /**
         * Total power is a double, the only floating-point value in the entry.
         */
        private double totalPower;
        private String deviceName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSwitchState() {
            return switchState;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getIcon() {
            return icon;
        }

        public String getOnOffStatus() {
            return onOffStatus;
        }

        public int getType() {
            return type;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getLineType() {
            return lineType;
        }

        public double getTotalPower() {
            return totalPower;
        }

        public String getDeviceName() {
            return deviceName;
        }
    }
}
