/*
 * Holds a check response shaped like DeviceBean's envelope: an int code, err and msg strings, and
 * a nested DataBean. The DataBean has an int type, six numbered String readings tmpr_1 to tmpr_6
 * and a lineType string. Readings stay text, so callers parse them and must check getData() for
 * null first. The classes only store and return values; nothing is checked or converted.
 */
package com.zenrolio.wisdombox.bean;

public class TempCheckBean {

    /**
     * A primitive int, so it reads 0 whenever the key never arrives.
     */
    private int code;
    private DataBean data;
    private String err;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The six numbered readings are separate fields, not an array, so code that walks them must
     * call getTmpr_1 through getTmpr_6 one by one.
     */
    public static class DataBean {

        /**
         * type is an int while lineType is a String, so a value from one cannot be compared with
         * the other without converting it first.
         */
        private int type;
        private String tmpr_1;
        private String tmpr_2;
        private String tmpr_3;
        private String tmpr_4;
        private String tmpr_5;
        private String tmpr_6;
        private String lineType;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTmpr_1() {
            return tmpr_1;
        }

        public void setTmpr_1(String tmpr_1) {
            this.tmpr_1 = tmpr_1;
        }

        public String getTmpr_2() {
            return tmpr_2;
        }

        public void setTmpr_2(String tmpr_2) {
            this.tmpr_2 = tmpr_2;
        }

        public String getTmpr_3() {
            return tmpr_3;
        }

        public void setTmpr_3(String tmpr_3) {
            this.tmpr_3 = tmpr_3;
        }

        public String getTmpr_4() {
            return tmpr_4;
        }

        public void setTmpr_4(String tmpr_4) {
            this.tmpr_4 = tmpr_4;
        }

        public String getTmpr_5() {
            return tmpr_5;
        }

        public void setTmpr_5(String tmpr_5) {
            this.tmpr_5 = tmpr_5;
        }

        public String getTmpr_6() {
            return tmpr_6;
        }

        public void setTmpr_6(String tmpr_6) {
            this.tmpr_6 = tmpr_6;
        }

        public String getLineType() {
            return lineType;
        }

        public void setLineType(String lineType) {
            this.lineType = lineType;
        }
    }
}
