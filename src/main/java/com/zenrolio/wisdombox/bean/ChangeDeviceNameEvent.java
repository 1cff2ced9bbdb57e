package com.zenrolio.wisdombox.bean;

/**
 * Posted after a box is renamed, so screens that show its name can update their titles.
 */
public class ChangeDeviceNameEvent {
    private String name;

    public ChangeDeviceNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
