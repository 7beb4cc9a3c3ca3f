package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * One point of a run's route. toString() is the upload format, [start_longitude,start_latitude,
 * location_time], so a list of routes prints as a JSON array of arrays.
 */
@SuppressWarnings("serial")
public class Route implements Serializable {
    public double start_latitude;
    public double start_longitude;
    public long location_time;

    public void setLocation_time(long location_time) {
        this.location_time = location_time;
    }

    @Override
    public String toString() {
        return "[" + start_longitude + "," + start_latitude + "," + location_time + "]";
    }
}
