/*
 * One ranking row: head image, name and totalDistance, all as text. totalDistance is never parsed
 * here, so whatever format the source gives is kept as it is.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BackRankInfo implements Serializable {
    private String headImg;
    private String name;
    private String totalDistance;

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

}
