package com.zenrolio.wisdombox.bean;

/**
 * One room cell of TabFragment: its name and its energy today and this month.
 */
public class RoomTabBean {

    private String name;
    private String today;
    private String month;

    public String getName() {
        return name;
    }

    public String getToday() {
        return today;
    }

    public String getMonth() {
        return month;
    }
}
