package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/version/getUpgradeResult: result 2 is success, 3 failure, other values still running.
 */
public class DeviceUpDateBean {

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
     * Holds the upgrade state.
     */
    public static class DataBean {

        private int result;

        public int getResult() {
            return result;
        }
    }
}
