package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/boxLine/getTimed: the timed tasks of one box line.
 */
public class TimingBean {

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
     * Holds the task list.
     */
    public static class DataBean {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One task: times as "HH:mm:ss" (empty when unset), week the day digits 1-7, enable 1 when on, group its key.
         */
        public static class ResultBean {

            private String group;
            private String openTime;
            private String closeTime;
            private String week;
            private int enable;

            public String getGroup() {
                return group;
            }

            public String getOpenTime() {
                return openTime;
            }

            public String getCloseTime() {
                return closeTime;
            }

            public String getWeek() {
                return week;
            }

            public int getEnable() {
                return enable;
            }
        }
    }
}
