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

    public static class DataBean {
        private String Gas_Level;
        private String switchState;
        private String version;
        private String version_last;
        private List<HistoryBean> history;
        private List<AlarmBean> alarm;

        public String getGas_Level() {
            return Gas_Level;
        }

        public void setGas_Level(String Gas_Level) {
            this.Gas_Level = Gas_Level;
        }

        public String getSwitchState() {
            return switchState;
        }

        public void setSwitchState(String switchState) {
            this.switchState = switchState;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion_last() {
            return version_last;
        }

        public void setVersion_last(String version_last) {
            this.version_last = version_last;
        }

        public List<HistoryBean> getHistory() {
            return history;
        }

        public void setHistory(List<HistoryBean> history) {
            this.history = history;
        }

        public List<AlarmBean> getAlarm() {
            return alarm;
        }

        public void setAlarm(List<AlarmBean> alarm) {
            this.alarm = alarm;
        }

        public static class HistoryBean {
            private String time;
            private String value;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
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

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
