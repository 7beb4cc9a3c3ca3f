/*
 * Represents one sign-up for an activity: the registrant's identity, phone, createTime as text and
 * the list of filled-in fields. The fields are private and have getters but no setters, so
 * unfilled values read as null.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A registration for an activity; regFillInfo holds the filled-in sign-up fields.
 */
@SuppressWarnings("serial")
public class BBSSign implements Serializable {
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private String phone;
    private String createTime;
    /**
     * getRegFillInfo returns this list object itself, not a copy, so a caller that edits it
     * changes this record; when the reply carries no fields it is null, not empty.
     */
    private ArrayList<PostSign> regFillInfo;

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

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<PostSign> getRegFillInfo() {
        return regFillInfo;
    }

}
