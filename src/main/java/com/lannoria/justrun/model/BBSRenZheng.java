/*
 * Carries an admin's profile as private fields with getters only. There is no constructor or
 * setter, so nothing here assigns them, and each getter returns null, or 0 for level, until the
 * fields are filled from outside.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * An admin; level 4 管理员, 5 站长.
 */
@SuppressWarnings("serial")
public class BBSRenZheng implements Serializable {
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private int level;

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

    public int getLevel() {
        return level;
    }

}
