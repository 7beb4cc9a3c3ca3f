/*
 * Write-only draft of a new activity: every field, including counts, cost and times, is a String
 * holding the text as typed. The class has only setters, so its values are read back only by
 * serializing the object.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * 发活动的草稿; it is saved as Gson JSON and read back by these key names.
 */
@SuppressWarnings("serial")
public class BBSCaoGao implements Serializable {
    private String title;
    private String content;
    private String address;
    /**
     * limitNum and activityCost are not checked as numbers here; an empty or non-numeric entry is
     * stored unchanged.
     */
    private String limitNum;
    private String activityCost;
    private String startTime;
    private String endTime;
    private String jieTime;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public void setActivityCost(String activityCost) {
        this.activityCost = activityCost;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setJieTime(String jieTime) {
        this.jieTime = jieTime;
    }

}
