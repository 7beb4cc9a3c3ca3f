package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A member of a run group.
 */
@SuppressWarnings("serial")
public class TeamF implements Serializable {
    private String uid;
    private String name;
    private String headImg;
    private String totalDistance;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

}
