/*
 * Serializable record pairing a cadence value with its minute, both strings in public fields that
 * the accessors also expose.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PerMinuteCadence implements Serializable {
    // 步频
    public String cadence;
    // 分钟
    public String minute;

    public String getCadence() {
        return cadence;
    }

    public void setCadence(String cadence) {
        this.cadence = cadence;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
