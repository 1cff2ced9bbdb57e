// Stand-in for the message item of the MarqueeView library (library not served): one fault
// message shown on the home screen, with the device it came from.
package com.sunfusheng.marqueeview;

public class MarqueeBean {
    private int id;
    private String name;
    private String deviceType;
    private String content;
    private boolean share;

    public MarqueeBean(int id, String name, String deviceType, String content, boolean share) {
        this.id = id;
        this.name = name;
        this.deviceType = deviceType;
        this.content = content;
        this.share = share;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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

    /** The line the marquee shows. */
    @Override
    public String toString() {
        return name + "  " + content;
    }
}
