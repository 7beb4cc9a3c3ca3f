/*
 * Models both kinds of element in a post detail reply: postId through imgList describe the post in
 * element 0, while id, type and receiverName, together with the commenter's profile, describe
 * later elements. The class has no setters, so the like and collection state stays fixed once
 * read.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Element 0 of the post detail reply is the post itself; the elements after it are comments
 * (id, type 0 comment / 1 reply, receiverName, content and the commenter).
 */
@SuppressWarnings("serial")
public class BBSPostReply implements Serializable {
    private String postId;
    private String uid;
    private String phone;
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
     * commentNum is an int here, while likeNum stays a String as in BBSPost.
     */
    private int commentNum;
    /**
     * The three userIs flags are plain booleans, so a key missing from the reply leaves them
     * false.
     */
    private boolean userIsPraise;
    private boolean userIsConllection;
    private boolean userIsAuthor;
    private ArrayList<PostImg> imgList;
    /**
     * If element 0 lacks these fields, type keeps its default 0, which is the comment code, so
     * element 0 is recognised by its position, not by type.
     */
    private String id;
    private int type;
    private String receiverName;

    public String getPostId() {
        return postId;
    }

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

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isUserIsPraise() {
        return userIsPraise;
    }

    public boolean isUserIsConllection() {
        return userIsConllection;
    }

    public boolean isUserIsAuthor() {
        return userIsAuthor;
    }

    public ArrayList<PostImg> getImgList() {
        return imgList;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getReceiverName() {
        return receiverName;
    }

}
