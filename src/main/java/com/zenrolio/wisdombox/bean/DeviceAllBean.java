package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/getBoxLinesStatus: the lines of one box with their state.
 */
public class DeviceAllBean {

    private int code;
    private String err;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the list of lines.
     */
    public static class DataBean {

        private List<SimpleVoListBean> simpleVoList;

        public List<SimpleVoListBean> getSimpleVoList() {
            return simpleVoList;
        }

        public void setSimpleVoList(List<SimpleVoListBean> simpleVoList) {
            this.simpleVoList = simpleVoList;
        }

        /**
         * One line: onOffStatus "ONLINE" when reachable, switchState 1 when off, warning "正常" when healthy, icon a number as text.
         */
        public static class SimpleVoListBean {

            private int id;
            private String name;
            private String icon;
            private String warning;
            private String onOffStatus;
            private int switchState;
            private int deviceType;
            private String lineType;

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getWarning() {
                return warning;
            }

            public void setWarning(String warning) {
                this.warning = warning;
            }

            public String getOnOffStatus() {
                return onOffStatus;
            }

            public void setOnOffStatus(String onOffStatus) {
                this.onOffStatus = onOffStatus;
            }

            public int getSwitchState() {
                return switchState;
            }

            public void setSwitchState(int switchState) {
                this.switchState = switchState;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(int deviceType) {
                this.deviceType = deviceType;
            }

            public String getLineType() {
                return lineType;
            }

            public void setLineType(String lineType) {
                this.lineType = lineType;
            }
        }
    }
}
