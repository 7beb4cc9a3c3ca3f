/*
 * Holds one run record: the runner, a share URL, start time, totals (distance, duration, steps),
 * pace and speed figures, and route text, plus five per-kilometre and per-minute lists. Pace,
 * speed, calorie, altitude and frequency arrive as text and are not derived from distance and
 * duration here. All fields are private with getters only, and unfilled lists are null.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One run record: distance in metres, duration in seconds, route the JSON text [[lng,lat,time],...].
 */
@SuppressWarnings("serial")
public class GDAcvitity implements Serializable {
    private String name;
    private String headImg;
    private String runRecordShareUrl;
    private String start_time;
    /**
     * Distance is in metres as a double. For example, 5000 m run in a duration of 1500 s works out
     * to 300 s per km, that is 5:00 per km, but that figure comes from pace and is not computed
     * here.
     */
    private double distance;
    /**
     * Duration is whole seconds in an int, so sub-second time is not kept.
     */
    private int duration;
    private int step;
    private String pace;
    private String pace_min;
    private String pace_max;
    private String speed;
    private String calorie;
    private String altitude;
    private String frequency;
    /**
     * Route text has the [lng,lat,time] layout that Route.toString prints, so a printed list of
     * Route values takes this shape. It is stored unparsed.
     */
    private String route;
    /**
     * Each list getter returns the list object itself, not a copy, and returns null when the
     * record has no such data.
     */
    private ArrayList<PerKilometerCoordinate> perKilometerCoordinate;
    private ArrayList<PerKilometerData> perKilometerData;
    private ArrayList<PerMinuteAltitude> perMinuteAltitude;
    private ArrayList<PerMinuteCadence> perMinuteCadence;
    private ArrayList<PerMinuteStride> perMinuteStride;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRunRecordShareUrl() {
        return runRecordShareUrl;
    }

    public String getStart_time() {
        return start_time;
    }

    public double getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getStep() {
        return step;
    }

    public String getPace() {
        return pace;
    }

    public String getPace_min() {
        return pace_min;
    }

    public String getPace_max() {
        return pace_max;
    }

    public String getSpeed() {
        return speed;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getRoute() {
        return route;
    }

    public ArrayList<PerKilometerCoordinate> getPerKilometerCoordinate() {
        return perKilometerCoordinate;
    }

    public ArrayList<PerKilometerData> getPerKilometerData() {
        return perKilometerData;
    }

    public ArrayList<PerMinuteAltitude> getPerMinuteAltitude() {
        return perMinuteAltitude;
    }

    public ArrayList<PerMinuteCadence> getPerMinuteCadence() {
        return perMinuteCadence;
    }

    /**
     * The getter name does not match the field name perMinuteStride. Callers must use this exact
     * spelling, and it returns the stored list itself.
     */
    public ArrayList<PerMinuteStride> getPerperMinuteStride() {
        return perMinuteStride;
    }

}
