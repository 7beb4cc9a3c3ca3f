/*
 * Summarises one run for the history list: record id, sport kind, creation time, distance,
 * duration and a validity flag. Distance and duration are unparsed text, and every field is
 * read-only here.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A run record in the history list; sport 0 indoor / 1 outdoor, isValidData 0 invalid / 1 valid.
 */
@SuppressWarnings("serial")
public class SportHistory implements Serializable {
    private String runRecodeId;
    /**
     * An unset sport reads as 0, the indoor value, so a missing kind shows as indoor.
     */
    private int sport;
    private String created_at;
    private String distance;
    private String duration;
    /**
     * An unset flag reads as 0, which is the invalid case, so a record missing this value is
     * treated as invalid.
     */
    private int isValidData;

    public String getRunRecodeId() {
        return runRecodeId;
    }

    public int getSport() {
        return sport;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public int getIsValidData() {
        return isValidData;
    }

}
