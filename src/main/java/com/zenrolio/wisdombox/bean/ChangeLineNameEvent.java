package com.zenrolio.wisdombox.bean;

/**
 * Posted on EventBus after a line or socket was renamed, so an open device screen shows the new
 * name.
 */
public class ChangeLineNameEvent {

    private String name;

    public ChangeLineNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
