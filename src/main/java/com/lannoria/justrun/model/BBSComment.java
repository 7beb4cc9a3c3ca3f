package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A comment notice: who commented (uid through content) on what (where 0 post / 1 activity / 2 group
 * purchase, id the target, showImg, senderName and sendContent its author and text).
 */
@SuppressWarnings("serial")
public class BBSComment implements Serializable {
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private String createTime;
    private String content;
    private int where;
    private String id;
    private String showImg;
    private String senderName;
    private String sendContent;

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

    public String getContent() {
        return content;
    }

    public int getWhere() {
        return where;
    }

    public String getId() {
        return id;
    }

    public String getShowImg() {
        return showImg;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSendContent() {
        return sendContent;
    }

}
