package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of a power-by-date request for one year: one entry a month, the last entry the year total.
 */
public class ChartsYearBean {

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
     * power: kW·h as text.
     */
    public static class DataBean {

        private String power;

        public String getPower() {
            return power;
        }
    }
}
