/*
 * Holds one gas sensor reply: code and err, then data with the current reading, the switch state,
 * two version strings and two row lists. Most values arrive as text, and callers parse them. For
 * example, Gas_Level "125" means 12.5 % LEL after dividing by ten. history holds timed readings,
 * and alarm holds the alarm rows with their own id, name and status.
 */
package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * A gas sensor's state: level (tenths of % LEL, as text), switch state, versions, and its
 * history and alarm rows. Times are epoch milliseconds.
 */
public class GasInfoBean {

    /**
     * code : 0
     * err : null
     * data : {"Gas_Level":"125","switchState":"1","version":"","version_last":"","history":[],"alarm":[]}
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
        /**
         * Keeps the capital G and underscore so that the field name matches the JSON key Gas_Level
         * exactly.
         */
        private String Gas_Level;
        private String switchState;
        private String version;
        private String version_last;
        private List<HistoryBean> history;
        private List<AlarmBean> alarm;

        public String getGas_Level() {
            return Gas_Level;
        }

        public String getSwitchState() {
            return switchState;
        }

        public String getVersion() {
            return version;
        }

        public String getVersion_last() {
            return version_last;
        }

        public List<HistoryBean> getHistory() {
            return history;
        }

        public List<AlarmBean> getAlarm() {
            return alarm;
        }

        public static class HistoryBean {
            /**
             * Both time and value are text here, while AlarmBean keeps value as a double. A
             * millisecond time such as "1700000000000" must be parsed as a long, because it is
             * larger than an int can hold.
             */
            private String time;
            private String value;

            public String getTime() {
                return time;
            }

            public String getValue() {
                return value;
            }
        }

        public static class AlarmBean {
            private int id;
            private String name;
            private String time;
            private double value;
            private int status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public double getValue() {
                return value;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
