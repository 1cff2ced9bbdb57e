package com.zenrolio.wisdombox.bean;

/**
 * One choice of an icon grid, holding the drawable resource id it shows.
 */
public class IconBean {

    private int iconId;

    public IconBean(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }
}
