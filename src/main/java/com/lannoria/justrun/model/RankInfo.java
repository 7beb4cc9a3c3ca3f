/*
 * Holds one ranking row: uid, name, head image and totalDistance, all as text. TeamF extends this
 * class unchanged, so adding or renaming a field here also changes that type.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RankInfo implements Serializable {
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
