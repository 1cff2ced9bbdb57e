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

    public String getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the list of lines.
     */
    public static class DataBean {

        private List<SimpleVoListBean> simpleVoList;

        public List<SimpleVoListBean> getSimpleVoList() {
            return simpleVoList;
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

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getWarning() {
                return warning;
            }

            public String getOnOffStatus() {
                return onOffStatus;
            }

            public int getSwitchState() {
                return switchState;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public String getLineType() {
                return lineType;
            }
        }
    }
}
