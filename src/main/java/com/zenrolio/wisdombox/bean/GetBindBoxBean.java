package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Boxes and sockets a gas sensor is bound to now (deviceType 1 box, 3 socket).
 */
public class GetBindBoxBean {

    /**
     * code : 0
     * err : null
     * data : [{"id":1,"name":"","deviceType":1}]
     */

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

    public static class DataBean {
        private int id;
        private String name;
        private int deviceType;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDeviceType() {
            return deviceType;
        }
    }
}
