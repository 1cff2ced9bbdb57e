package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/box/getInfo: the box settings, of which the beep flag is read.
 */
public class GetBoxInfoBean {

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
     * beepWarn is "1" when the box beeps on alarms.
     */
    public static class DataBean {

        private String beepWarn;

        public String getBeepWarn() {
            return beepWarn;
        }
    }
}
