/*
 * Read-only post row for lists, holding the author, label, text, time, unit, level, counts and
 * images; only likeNum and userIsPraise have setters, so only these two can change after loading.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post in a post list; the id key is "postid" here, unlike BBSPostReply.
 */
@SuppressWarnings("serial")
public class BBSPost implements Serializable {
    private String postid;
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private String labelName;
    private String content;
    private String createTime;
    private String unit;
    private int level;
    private String likeNum;
    /**
     * commentNum is a String here but an int in BBSPostReply.
     */
    private String commentNum;
    private boolean userIsPraise;
    private ArrayList<PostImg> imgList;

    public String getPostid() {
        return postid;
    }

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

    public String getLabelName() {
        return labelName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUnit() {
        return unit;
    }

    public int getLevel() {
        return level;
    }

    public String getLikeNum() {
        return likeNum;
    }

    /**
     * likeNum is a String, so changing it means parsing and formatting again, e.g. "5" to "6";
     * update userIsPraise with it so the two agree.
     */
    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public boolean isUserIsPraise() {
        return userIsPraise;
    }

    public void setUserIsPraise(boolean userIsPraise) {
        this.userIsPraise = userIsPraise;
    }

    public ArrayList<PostImg> getImgList() {
        return imgList;
    }

}
