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
     * Holds the upgrade state.
     */
    public static class DataBean {

        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
