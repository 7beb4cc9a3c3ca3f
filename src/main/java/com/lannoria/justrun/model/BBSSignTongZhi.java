/*
 * Represents one entry of a sign-up notice: who signed (uid, name, sex, head image) and when, as
 * createTime text. Every field is read-only here, and any field not filled is null.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BBSSignTongZhi implements Serializable {
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private String createTime;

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

    public String getCreateTime() {
        return createTime;
    }

}
