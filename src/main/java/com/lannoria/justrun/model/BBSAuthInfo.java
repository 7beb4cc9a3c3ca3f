/*
 * Read-only holder of one certification request: the applicant's profile, authPhone, unit and
 * roomNum, a note, the registration and application times, the numeric status and the attached
 * images in imgList. The class has no setters, so its values come only from deserialization.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 认证申请详情. status: 1 待审核, 2 已拒绝, 3 已认证.
 */
@SuppressWarnings("serial")
public class BBSAuthInfo implements Serializable {
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private String authPhone;
    private String unit;
    private String roomNum;
    private String note;
    /**
     * Both times are kept as the strings received; nothing here parses them.
     */
    private String registrationTime;
    private String applicationTime;
    private int status;
    private ArrayList<PostImg> imgList;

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

    public String getAuthPhone() {
        return authPhone;
    }

    public String getUnit() {
        return unit;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getNote() {
        return note;
    }

    public String getRegistrationTime() {
        return registrationTime;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<PostImg> getImgList() {
        return imgList;
    }

}
