/*
 * The logged-in user's profile: identity, body data, birthdate, level and address parts
 * (communityName, unit, roomNum). Every field is private with a getter only, so nothing in this
 * class changes them after they are filled. Unfilled text reads as null and level as 0.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * The logged-in user; uid is the phone number, height and weight are integer text.
 */
@SuppressWarnings("serial")
public class User implements Serializable {
    private String uid;
    private String phone;
    private String name;
    private String sex;
    private String headImg;
    /**
     * Height and weight are integer text, so arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on empty or non-numeric text and on null.
     */
    private String height;
    private String weight;
    private String birthdate;
    /**
     * An unset level reads as 0. BBSRenZheng's comment gives 4 for 管理员 and 5 for 站长.
     */
    private int level;
    private String communityName;
    private String unit;
    private String roomNum;

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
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

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public int getLevel() {
        return level;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getUnit() {
        return unit;
    }

    public String getRoomNum() {
        return roomNum;
    }

}
