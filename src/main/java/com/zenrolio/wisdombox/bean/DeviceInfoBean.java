package com.zenrolio.wisdombox.bean;

/**
 * One cell of the device screen's reading grid: a label (info) and its value with unit (content).
 */
public class DeviceInfoBean {

    private String info;
    private String content;

    public DeviceInfoBean(String info, String content) {
        this.info = info;
        this.content = content;
    }

    public String getInfo() {
        return info;
    }

    public String getContent() {
        return content;
    }
}
