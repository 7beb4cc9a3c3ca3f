/*
 * Serializable bean with two groups of fields: the praiser's uid, phone, head image, name, sex and
 * praise time, then an int where code followed by id, showImg, senderName and sendContent. Every
 * field is private and is read or written only through its own getter and setter, with no checks
 * or conversions.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BBSPraise implements Serializable {
    /**
     * All string fields, praiseTime included, are stored as given, so no format is enforced and
     * any field never set reads back as null.
     */
    private String uid;
    private String praiserPhone;
    private String praiserHeadImg;
    private String praiserName;
    private String praiserSex;
    private String praiseTime;

    /**
     * The only non-string field; as an int it defaults to 0 when never set, so a stored 0 cannot
     * be told apart from an unset value.
     */
    private int where;
    private String id;
    private String showImg;
    private String senderName;
    private String sendContent;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPraiserPhone() {
        return praiserPhone;
    }

    public void setPraiserPhone(String praiserPhone) {
        this.praiserPhone = praiserPhone;
    }

    public String getPraiserHeadImg() {
        return praiserHeadImg;
    }

    public void setPraiserHeadImg(String praiserHeadImg) {
        this.praiserHeadImg = praiserHeadImg;
    }

    public String getPraiserName() {
        return praiserName;
    }

    public void setPraiserName(String praiserName) {
        this.praiserName = praiserName;
    }

    public String getPraiserSex() {
        return praiserSex;
    }

    public void setPraiserSex(String praiserSex) {
        this.praiserSex = praiserSex;
    }

    public String getPraiseTime() {
        return praiseTime;
    }

    public void setPraiseTime(String praiseTime) {
        this.praiseTime = praiseTime;
    }

    public int getWhere() {
        return where;
    }

    public void setWhere(int where) {
        this.where = where;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

}
