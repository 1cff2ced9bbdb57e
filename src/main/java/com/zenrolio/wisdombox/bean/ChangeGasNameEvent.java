package com.zenrolio.wisdombox.bean;

/**
 * Carries a gas sensor's new name from its settings screen to its home screen.
 */
public class ChangeGasNameEvent {
    private String name;

    public ChangeGasNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
