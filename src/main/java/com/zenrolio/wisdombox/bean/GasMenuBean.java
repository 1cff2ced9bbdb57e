package com.zenrolio.wisdombox.bean;

/**
 * One row of the gas sensor's bind dialogs: a box (deviceType 1) or socket (deviceType 3) and
 * whether it is checked.
 */
public class GasMenuBean {
    private int id;
    private String name;
    private boolean select;
    private int deviceType;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
