package com.zenrolio.wisdombox.bean;

/**
 * Leakage self-test settings of one line: whether the monthly self-test is on, its day and time,
 * and whether the line closes again by itself after a leakage trip. All values are strings.
 */
public class SelfInspBean {

    /**
     * code : 0
     * err : null
     * data : {"Enable":"1","Day":"5","Hour":"8","Min":"30","Reclose_Flag":"0"}
     */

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

    public static class DataBean {

        private String Enable;
        private String Day;
        private String Hour;
        private String Min;
        private String Reclose_Flag;

        public String getEnable() {
            return Enable;
        }

        public String getDay() {
            return Day;
        }

        public String getHour() {
            return Hour;
        }

        public String getMin() {
            return Min;
        }

        public String getReclose_Flag() {
            return Reclose_Flag;
        }
    }
}
