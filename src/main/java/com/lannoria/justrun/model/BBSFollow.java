/*
 * Read-only user row of a follow list, except followStatus, whose setter lets the row's state
 * change locally.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * followStatus: 0 未关注, 1 已关注, 2 互相关注.
 */
@SuppressWarnings("serial")
public class BBSFollow implements Serializable {
    private String uid;
    private String phone;
    private String name;
    private String sex;
    private String headImg;
    private String newsStr;
    private int followStatus;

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

    public String getNewsStr() {
        return newsStr;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * Accepts any int; only 0, 1 and 2 carry the meanings listed above.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

}
