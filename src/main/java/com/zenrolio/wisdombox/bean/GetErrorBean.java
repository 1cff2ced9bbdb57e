/*
 * Wraps a page of fault messages two levels deep. The reply's data is a DataBeanX whose own data
 * is the row list, so rows are read with getData().getData(). Each row's messageparam is a further
 * JSON string that is parsed on its own, into GetErrorInfoBean, for the device name.
 */
package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * One page of fault messages: data.data holds the rows, each with its own JSON messageparam.
 */
public class GetErrorBean {

    /**
     * code : 0
     * err : null
     * data : {"data":[{"id":1,"title":"","content":"","messageparam":"{}","createTime":0,"status":1,"isReaded":false}]}
     */

    private int code;
    private String err;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String title;
            private String content;
            private String messageparam;
            /**
             * A long, so values above the int limit of 2147483647 still fit.
             */
            private long createTime;
            private int status;
            private boolean isReaded;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getMessageparam() {
                return messageparam;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getStatus() {
                return status;
            }

            /**
             * status and isReaded have setters so that a row can be marked after parsing without
             * asking the server again.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Named isIsReaded because the field itself is isReaded, which is also the JSON key in
             * the sample.
             */
            public boolean isIsReaded() {
                return isReaded;
            }

            public void setIsReaded(boolean isReaded) {
                this.isReaded = isReaded;
            }
        }
    }
}
