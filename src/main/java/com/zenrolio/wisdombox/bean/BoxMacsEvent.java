/*
 * Carries a single boxMacs string, set at construction and replaceable later, as an event payload.
 */
package com.zenrolio.wisdombox.bean;

public class BoxMacsEvent {
    private String boxMacs;

    public BoxMacsEvent(String boxMacs) {
        this.boxMacs = boxMacs;
    }

    public String getBoxMacs() {
        return boxMacs;
    }

    public void setBoxMacs(String boxMacs) {
        this.boxMacs = boxMacs;
    }
}
