/*
 * Describes one activity in a list: organiser (uid, name, sex, head image), cover, title, label,
 * registration count, cost, address, status and start and end times. Times stay as text and are
 * not parsed here. Every field is private and has a getter only.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * An activity in a list; status false means it has ended, an empty activityCost means free.
 */
@SuppressWarnings("serial")
public class Event implements Serializable {
    private String activityId;
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private String coverImg;
    private String createTime;
    private String title;
    private String labelName;
    private int regNum;
    /**
     * Cost is text, not a number. By the class rule an empty string means free, while an unset
     * value is null, which is a separate case.
     */
    private String activityCost;
    private String address;
    /**
     * A missing status reads as false, which the class rule treats as ended, so an activity with
     * no status shows as finished.
     */
    private boolean status;
    private String startTime;
    private String endTime;

    public String getActivityId() {
        return activityId;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getRegNum() {
        return regNum;
    }

    public String getActivityCost() {
        return activityCost;
    }

    public String getAddress() {
        return address;
    }

    public boolean isStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

}
