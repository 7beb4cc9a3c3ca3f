/*
 * Holds a user's public profile as plain strings: name, avatar image, running distance and
 * duration totals, run group id and name, and recent medal images. Nothing in the class sets the
 * fields; they are only read through getters.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The public profile of a user; runGroupId is "" when the user is in no run group.
 */
@SuppressWarnings("serial")
public class UserDisplayInfo implements Serializable {
    private String name;
    private String headImg;
    private String totalDistance;
    private String totalDuration;
    private String runGroupId;
    private String runGroupName;
    private ArrayList<String> lastMedalsImg;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public String getRunGroupId() {
        return runGroupId;
    }

    public String getRunGroupName() {
        return runGroupName;
    }

    /**
     * Returns the field itself rather than a copy, so a caller who changes the list changes this
     * object's list.
     */
    public ArrayList<String> getLastMedalsImg() {
        return lastMedalsImg;
    }

}
