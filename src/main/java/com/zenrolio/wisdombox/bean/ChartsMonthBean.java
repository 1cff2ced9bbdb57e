package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of a power-by-date request for one month: one entry a day, the last entry the month total.
 */
public class ChartsMonthBean {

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
     * key: the day of month; power: kW·h as text.
     */
    public static class DataBean {

        private String key;
        private String power;

        public String getKey() {
            return key;
        }

        public String getPower() {
            return power;
        }
    }
}
