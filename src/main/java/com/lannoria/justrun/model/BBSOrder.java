/*
 * Read-only view of one of the user's group-purchase orders. Next to BBSGurSign it adds grpPurId,
 * grpPurSenderPhone and receivingAddr, lacks sex, and its goodsData holds PostOrder lines instead
 * of BBSGood.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One of the user's group-purchase orders.
 */
@SuppressWarnings("serial")
public class BBSOrder implements Serializable {
    private String uid;
    private String name;
    private String headImg;
    private String unit;
    private String createTime;
    private String orderNo;
    private String grpPurId;
    private String grpPurSenderPhone;
    private String receivingAddr;
    private String receiverName;
    private String receiverPhone;
    private String receiverUnit;
    private String receiverRoomNum;
    /**
     * Totals are strings, so a price such as "12.50" stays text until it is parsed.
     */
    private String totalNum;
    private String totalPrice;
    private String remark;
    private ArrayList<PostOrder> goodsData;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUnit() {
        return unit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getGrpPurId() {
        return grpPurId;
    }

    public String getGrpPurSenderPhone() {
        return grpPurSenderPhone;
    }

    public String getReceivingAddr() {
        return receivingAddr;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverUnit() {
        return receiverUnit;
    }

    public String getReceiverRoomNum() {
        return receiverRoomNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<PostOrder> getGoodsData() {
        return goodsData;
    }

}
