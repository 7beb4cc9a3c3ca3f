/*
 * Summarises one notice. Here where picks the kind, and id names an activity or a group purchase
 * depending on that kind. Titles, names and icons are text, and the class gives no way to change
 * them.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A notice summary; where: 0 认证, 1 活动报名 (id = activityId), 2 群购 (id = grpPurId).
 */
@SuppressWarnings("serial")
public class BBSTongZhi implements Serializable {
    private int where;
    private String id;
    private String title;
    private String name;
    private String iconImg;
    /**
     * regNum is text while unViewNum is an int, so a missing unViewNum reads as 0 but a missing
     * regNum reads as null.
     */
    private String regNum;
    private int unViewNum;

    public int getWhere() {
        return where;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getIconImg() {
        return iconImg;
    }

    public String getRegNum() {
        return regNum;
    }

    public int getUnViewNum() {
        return unViewNum;
    }

}
