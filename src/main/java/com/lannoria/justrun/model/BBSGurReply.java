/*
 * Models both kinds of element in a group-purchase detail reply, so only part of the fields apply
 * to each one: grpPurId through imgList describe the purchase in element 0, while id, type and
 * receiverName, together with the commenter's profile, describe later elements. There are no
 * setters, so the userIs flags and the counts stay fixed once read, unlike BBSPost, whose like
 * state can be changed.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Element 0 of the 群购 detail reply is the group purchase itself; the elements after it are comments
 * (id, type 0 comment / 1 reply, receiverName, content and the commenter).
 */
@SuppressWarnings("serial")
public class BBSGurReply implements Serializable {
    private String grpPurId;
    private String grpPurLabelId;
    private String uid;
    private String phone;
    private String name;
    private String sex;
    private String headImg;
    private String title;
    private String content;
    private String receivingAddr;
    private String createTime;
    private String shareUrl;
    private String startTime;
    private String endTime;
    /**
     * intervalTime is an int, unlike startTime and endTime, which stay strings.
     */
    private int intervalTime;
    /**
     * The counts mix types: praiseNum, collectionNum, readNum and shareNum are strings, while
     * commentNum and regGrpPurNum are ints, so each is read differently.
     */
    private String praiseNum;
    private int commentNum;
    private String collectionNum;
    private String readNum;
    private String shareNum;
    private int regGrpPurNum;
    private boolean status;
    private boolean userIsPraise;
    private boolean userIsConllection;
    private boolean userIsAuthor;
    /**
     * goodsData holds PostGood items, regUserGrpPurList holds RegEvent entries and imgList holds
     * the attached images.
     */
    private ArrayList<PostGood> goodsData;
    private ArrayList<RegEvent> regUserGrpPurList;
    private ArrayList<PostImg> imgList;
    /**
     * If element 0 lacks these fields, type keeps its default 0, which is the comment code, so
     * element 0 is recognised by its position, not by type.
     */
    private String id;
    private int type;
    private String receiverName;

    public String getGrpPurId() {
        return grpPurId;
    }

    public String getGrpPurLabelId() {
        return grpPurLabelId;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReceivingAddr() {
        return receivingAddr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public int getRegGrpPurNum() {
        return regGrpPurNum;
    }

    public boolean isStatus() {
        return status;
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

    public ArrayList<PostGood> getGoodsData() {
        return goodsData;
    }

    public ArrayList<RegEvent> getRegUserGrpPurList() {
        return regUserGrpPurList;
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
