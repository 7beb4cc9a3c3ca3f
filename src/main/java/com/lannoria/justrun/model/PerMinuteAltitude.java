/*
 * Holds one altitude sample for a given minute, both as text. The fields are public, so direct
 * writes and the setters change the same values.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PerMinuteAltitude implements Serializable {
    // 海拔
    public String altitude;
    // 分钟
    public String minute;

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
