/*
 * Read-only summary of one group purchase for list rows: the author's profile, cover image, title,
 * label, minimum price, participant count, level, receiving address, open or ended status, and
 * start and end times. Counts and prices are strings, level is an int and status a boolean, so a
 * status left unset keeps its default false, which means ended.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * 群购 list item; status false means the group purchase has ended.
 */
@SuppressWarnings("serial")
public class BBSGrpPur implements Serializable {
    private String grpPurId;
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private String coverImg;
    private String unit;
    /**
     * createTime is the raw creation time string, separate from the purchase window in startTime
     * and endTime.
     */
    private String createTime;
    private String title;
    private String labelName;
    private String regGrpPurNum;
    /**
     * miniPrice is price text, not a number, so compare prices only after parsing.
     */
    private String miniPrice;
    private int level;
    private String receivingAddr;
    private boolean status;
    private String startTime;
    private String endTime;

    public String getGrpPurId() {
        return grpPurId;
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

    public String getUnit() {
        return unit;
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

    public String getRegGrpPurNum() {
        return regGrpPurNum;
    }

    public String getMiniPrice() {
        return miniPrice;
    }

    public int getLevel() {
        return level;
    }

    public String getReceivingAddr() {
        return receivingAddr;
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
