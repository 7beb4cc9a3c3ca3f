/*
 * Read-only entry of a certification request in an admin's message list: sender and receiver
 * names, the message text and time, a status already given as display text, an applyImg, a note
 * and authId.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A certification request in the admin's message list.
 */
@SuppressWarnings("serial")
public class BBSMessage implements Serializable {
    private String uid;
    private String sex;
    private String headImg;
    private String senderName;
    private String receiveName;
    private String message;
    private String createTime;
    /**
     * statusStr is text, unlike the numeric status of BBSAuthInfo, so no code mapping happens
     * here.
     */
    private String statusStr;
    private String applyImg;
    private String note;
    /**
     * authId is kept as a String identifier, separate from uid.
     */
    private String authId;

    public String getUid() {
        return uid;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getApplyImg() {
        return applyImg;
    }

    public String getNote() {
        return note;
    }

    public String getAuthId() {
        return authId;
    }

}
