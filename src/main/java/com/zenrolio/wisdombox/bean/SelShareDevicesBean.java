package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/friend/getSelfShareDevices: the user's devices that can be
 * shared. code 0 is success, err carries the message otherwise.
 */
public class SelShareDevicesBean {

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
     * A device the user shares: deviceType "1" box, "3" socket, "4" gas sensor;
     * count friends share it, at most maxCount.
     */
    public static class DataBean {

        private int deviceId;
        private String deviceName;
        private String deviceType;
        private int count;
        private int maxCount;

        public int getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getCount() {
            return count;
        }

        public int getMaxCount() {
            return maxCount;
        }
    }
}
