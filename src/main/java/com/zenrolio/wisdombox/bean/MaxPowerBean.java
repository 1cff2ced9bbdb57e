/*
 * Holds three int settings, MaxP, MaxPwarn and MaxPFlag, through plain accessors. Unlike
 * PowerSetGetBean2 it carries no @JsonProperty annotations, and unset fields read as 0.
 */
package com.zenrolio.wisdombox.bean;

public class MaxPowerBean {

    /**
     * MaxP : 0
     * MaxPwarn : 0
     * MaxPFlag : 0
     */

    private int MaxP;
    private int MaxPwarn;
    private int MaxPFlag;

    public int getMaxP() {
        return MaxP;
    }

    public void setMaxP(int MaxP) {
        this.MaxP = MaxP;
    }

    public int getMaxPwarn() {
        return MaxPwarn;
    }

    public void setMaxPwarn(int MaxPwarn) {
        this.MaxPwarn = MaxPwarn;
    }

    public int getMaxPFlag() {
        return MaxPFlag;
    }

    public void setMaxPFlag(int MaxPFlag) {
        this.MaxPFlag = MaxPFlag;
    }
}
