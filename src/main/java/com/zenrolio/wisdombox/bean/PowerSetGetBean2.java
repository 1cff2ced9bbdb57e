/*
 * Carries the same three int settings as MaxPowerBean, but each field is annotated so Jackson
 * reads and writes the exact keys "MaxP", "MaxPwarn" and "MaxPFlag".
 */
package com.zenrolio.wisdombox.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PowerSetGetBean2 {

    /**
     * MaxP : 0
     * MaxPwarn : 0
     * MaxPFlag : 0
     */

    @JsonProperty("MaxP")
    private int MaxP;
    /**
     * Without the annotation Jackson would take the name from getMaxPwarn, which starts lowercase
     * and would not match the key.
     */
    @JsonProperty("MaxPwarn")
    private int MaxPwarn;
    @JsonProperty("MaxPFlag")
    private int MaxPFlag;

    public int getMaxP() {
        return MaxP;
    }

    public void setMaxP(int maxP) {
        MaxP = maxP;
    }

    public int getMaxPwarn() {
        return MaxPwarn;
    }

    public void setMaxPwarn(int maxPwarn) {
        MaxPwarn = maxPwarn;
    }

    public int getMaxPFlag() {
        return MaxPFlag;
    }

    public void setMaxPFlag(int maxPFlag) {
        MaxPFlag = maxPFlag;
    }
}
