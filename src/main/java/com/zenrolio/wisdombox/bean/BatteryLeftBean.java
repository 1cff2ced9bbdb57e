/*
 * Mirrors the box's monthly power reply as nested holders: code and err at the top, then
 * data.result for the box and result.sonList for each of its lines. A caller checks code, then
 * reads getData().getResult() and walks getSonList(). Each getter returns the field as it was
 * filled. An object field with no value stays null and a number stays 0, so a missing data or
 * result must be checked before the next call.
 */
package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/singleBoxPower: this month's power of a box (result) and of its lines (sonList).
 */
public class BatteryLeftBean {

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
     * Holds the result.
     */
    public static class DataBean {

        /**
         * Null when the reply carries no data object, so getData().getResult() needs a null check
         * on the way down.
         */
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        /**
         * The box itself, power in kW·h; id 0 when there is no parent row.
         */
        public static class ResultBean {

            private int id;
            private String name;
            private double power;
            private int level;
            /**
             * percent is taken as sent, not computed here; for the box row it is read through
             * getPercent just like the lines.
             */
            private double percent;
            /**
             * May be null or empty when the box has no lines, so loops over it need a guard.
             */
            private List<SonListBean> sonList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getPower() {
                return power;
            }

            public int getLevel() {
                return level;
            }

            public double getPercent() {
                return percent;
            }

            public List<SonListBean> getSonList() {
                return sonList;
            }

            /**
             * One line: power in kW·h, percent of the total.
             */
            public static class SonListBean {

                private int id;
                private String name;
                private double power;
                private int level;
                private double percent;

                public int getId() {
                    return id;
                }

                /**
                 * Line rows have setters and the box row has none, so a caller can change line
                 * rows after parsing, for example rename one or set its power. setLevel has no
                 * matching getter in this class.
                 */
                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getPower() {
                    return power;
                }

                public void setPower(double power) {
                    this.power = power;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public double getPercent() {
                    return percent;
                }

                public void setPercent(double percent) {
                    this.percent = percent;
                }
            }
        }
    }
}
