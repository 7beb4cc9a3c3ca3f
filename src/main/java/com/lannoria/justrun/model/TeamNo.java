/*
 * An application to join a run group: applicant uid, name and head image, the remark they wrote,
 * and a status. All fields are read-only text.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * An application to join a run group; status "0" pending, "1" passed.
 */
@SuppressWarnings("serial")
public class TeamNo implements Serializable {
    private String uid;
    private String name;
    private String headImg;
    private String remark;
    /**
     * Status is a String, so compare it with equals("0") or equals("1"). Using == on strings
     * compares references, and a null status is neither value.
     */
    private String status;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

}
