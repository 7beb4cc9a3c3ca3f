/*
 * Serializable record of one interval's distance, duration and speed, each kept as a string in a
 * public field that the getters and setters also read and write.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PerKilometerData implements Serializable {
    // 区间跑量
    public String perDistance;
    // 区间用时
    public String duration;
    // 区间速度
    public String perSpeed;

    public String getPerDistance() {
        return perDistance;
    }

    public void setPerDistance(String perDistance) {
        this.perDistance = perDistance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPerSpeed() {
        return perSpeed;
    }

    public void setPerSpeed(String perSpeed) {
        this.perSpeed = perSpeed;
    }

}
