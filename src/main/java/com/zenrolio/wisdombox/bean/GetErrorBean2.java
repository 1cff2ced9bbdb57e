package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/message/get for the home screen: data lists the fault messages.
 */
public class GetErrorBean2 {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One fault message, with the device it came from and whether that device is shared.
     */
    public static class DataBean {

        private int boxId;
        private String title;
        private String deviceType;
        private String content;
        private boolean share;

        public int getBoxId() {
            return boxId;
        }

        public String getTitle() {
            return title;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getContent() {
            return content;
        }

        public boolean isShare() {
            return share;
        }
    }
}
