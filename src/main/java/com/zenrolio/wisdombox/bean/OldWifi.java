/*
 * Holds an SSID, a Pwd string and an int Signal through plain accessors; the strings stay null and
 * Signal reads 0 until set.
 */
package com.zenrolio.wisdombox.bean;

public class OldWifi {

    private int Signal;
    private String Pwd;
    private String SSID;

    public int getSignal() {
        return Signal;
    }

    public void setSignal(int Signal) {
        this.Signal = Signal;
    }

    public String getPwd() {
        return Pwd;
    }

    public void setPwd(String Pwd) {
        this.Pwd = Pwd;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }
}
