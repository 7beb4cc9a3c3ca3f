/*
 * One type carries both shapes of the activity detail reply. Element 0 fills the activity fields
 * and the lists, and later elements fill id, type, receiverName, content and the commenter fields.
 * The shared fields uid, name, sex, headImg, content and createTime hold the organiser on element
 * 0 and the commenter on comments, so a reader must know an element's position to read them
 * correctly. Fields an element does not fill stay null, 0 or false.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Element 0 of the activity detail reply is the activity itself; the elements after it are comments
 * (id, type 0 comment / 1 reply, receiverName, content and the commenter).
 * status: 0 立刻报名, 1 取消报名, 2 活动已结束, 3 报名已截止, 4 名额已满, 5 待支付, 6 报名成功, 7 组队报名.
 */
@SuppressWarnings("serial")
public class Eventinfo implements Serializable {
    private String activityId;
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private String title;
    private String content;
    private String address;
    private String createTime;
    private String startTime;
    private String endTime;
    private String deadLine;
    private String limitNum;
    private String participateNum;
    private String regNum;
    private String readNum;
    private String shareNum;
    private String collectionNum;
    /**
     * commentNum is an int, while the other counts (limitNum, regNum, readNum and so on) are text,
     * so those others need parsing before any arithmetic and are null when absent.
     */
    private int commentNum;
    private String shareUrl;
    /**
     * An unset status reads as 0, which is the same value as 立刻报名, so a missing status cannot be
     * told apart from an open sign-up.
     */
    private int status;
    /**
     * The getter isUserIsConllection follows this spelling. Renaming the field changes the
     * computed serialVersionUID, because none is declared, so previously serialized instances
     * would no longer read.
     */
    private boolean userIsConllection;
    private boolean userIsAuthor;
    private String userRegFill;
    /**
     * The five lists below are returned as they are held, not copied. Each is null when element 0
     * lacks it and on every comment element, so check for null before iterating.
     */
    private ArrayList<PostChoose> customOptionsData;
    private ArrayList<CostItem> costItems;
    private ArrayList<ActivityDetail> activityDetail;
    /**
     * Recommended activities reuse the Event list item, so they carry Event's fields, not this
     * class's fields.
     */
    private ArrayList<Event> activityRecommendList;
    private ArrayList<RegEvent> regUserList;
    /**
     * The comment fields start here. They are filled on elements after the first, and on element 0
     * they keep their defaults.
     */
    private String id;
    /**
     * On element 0 type keeps its default of 0, which is the value that means comment, so type
     * alone does not show whether an element is the activity.
     */
    private int type;
    private String receiverName;

    public String getActivityId() {
        return activityId;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public String getParticipateNum() {
        return participateNum;
    }

    public String getRegNum() {
        return regNum;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public boolean isUserIsConllection() {
        return userIsConllection;
    }

    public boolean isUserIsAuthor() {
        return userIsAuthor;
    }

    public String getUserRegFill() {
        return userRegFill;
    }

    public ArrayList<PostChoose> getCustomOptionsData() {
        return customOptionsData;
    }

    public ArrayList<CostItem> getCostItems() {
        return costItems;
    }

    public ArrayList<ActivityDetail> getActivityDetail() {
        return activityDetail;
    }

    public ArrayList<Event> getActivityRecommendList() {
        return activityRecommendList;
    }

    public ArrayList<RegEvent> getRegUserList() {
        return regUserList;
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
