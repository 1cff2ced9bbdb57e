package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of a power-by-date request for one day: entry 0 holds the 96 quarter-hour values, entry 1 the day total.
 */
public class ChartsDayBean {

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
     * day: quarter-hour values in kW·h; power: total in kW·h.
     */
    public static class DataBean {

        private List<Float> day;
        private String power;

        public List<Float> getDay() {
            return day;
        }

        public String getPower() {
            return power;
        }
    }
}
