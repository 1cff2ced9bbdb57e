package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Leakage self-test history of one line, newest first. Each record has the time of the test, its
 * kind (type 0 manual, 1 scheduled) and its outcome (result 0 passed, any other value failed).
 */
public class InspectRecordBean {

    /**
     * code : 0
     * err : null
     * data : [{"createTime":"2024-05-01 08:30:00","type":1,"result":0}]
     */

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

    public static class DataBean {

        private String createTime;
        private int type;
        private int result;

        public String getCreateTime() {
            return createTime;
        }

        public int getType() {
            return type;
        }

        public int getResult() {
            return result;
        }
    }
}
