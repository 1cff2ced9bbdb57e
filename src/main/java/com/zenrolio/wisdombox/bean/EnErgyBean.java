/*
 * Maps a JSON object with keys "Electy" and "Utc" onto two int fields, with Jackson's
 * @JsonProperty binding each capitalized key to its field exactly.
 */
package com.zenrolio.wisdombox.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EnErgyBean {

    /**
     * Electy : 123
     * Utc : 126587554
     */

    @JsonProperty("Electy")
    private int Electy;
    @JsonProperty("Utc")
    private int Utc;

    public int getUtc() {
        return Utc;
    }

    public void setUtc(int Utc) {
        this.Utc = Utc;
    }

    public int getElecty() {
        return Electy;
    }

    public void setElecty(int Electy) {
        this.Electy = Electy;
    }
}
