/*
 * Read-only record of one order placed in a group purchase: the ordering user's profile and unit,
 * order number and time, the receiver's name, phone, unit and room, the totals, a remark and the
 * ordered goods lines.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order (参团) of a group purchase.
 */
@SuppressWarnings("serial")
public class BBSGurSign implements Serializable {
    private String uid;
    private String name;
    private String sex;
    private String headImg;
    private String createTime;
    private String unit;
    private String orderNo;
    /**
     * The receiver fields are stored apart from the ordering user's name and unit above, so the
     * two sets can differ.
     */
    private String receiverName;
    private String receiverPhone;
    private String receiverUnit;
    private String receiverRoomNum;
    /**
     * totalNum and totalPrice are taken as given, not summed here from goodsData; like the BBSGood
     * line totals, they are strings.
     */
    private String totalNum;
    private String totalPrice;
    private String remark;
    private ArrayList<BBSGood> goodsData;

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

    public String getUnit() {
        return unit;
    }

    public String getOrderNo() {
        return orderNo;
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

    public ArrayList<BBSGood> getGoodsData() {
        return goodsData;
    }

}
