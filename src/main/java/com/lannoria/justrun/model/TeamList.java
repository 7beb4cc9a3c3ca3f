/*
 * Describes one run group check-in: member identity, clock time, distance and duration as text,
 * the linked run record and a sport kind. Every field is private with a getter only.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A check-in (打卡) of a run group; runRecordId is "" when there is no record.
 */
@SuppressWarnings("serial")
public class TeamList implements Serializable {
    private String uid;
    private String name;
    private String headImg;
    private String clockTime;
    private String distance;
    private String duration;
    /**
     * Test for the empty string, not only for null. By the class rule "" marks a check-in with no
     * record, while null means the value was never filled.
     */
    private String runRecordId;
    private int sport;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getClockTime() {
        return clockTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getRunRecordId() {
        return runRecordId;
    }

    public int getSport() {
        return sport;
    }

}
