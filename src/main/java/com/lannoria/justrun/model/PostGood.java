/*
 * Holds one goods item of a group purchase: id, name, image and unit, three prices, and sale,
 * remaining and cart counts. The descriptive fields and goodsPrice and discountPrice are read-only
 * here. orderPrice and the three counts have setters, so they can change after the item is loaded.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A goods item of a group purchase; num is the count in the cart.
 */
@SuppressWarnings("serial")
public class PostGood implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImg;
    private String goodsUnit;
    /**
     * Prices are boxed Float, so an unset price is null, not 0, and unboxing one in arithmetic
     * throws NullPointerException.
     */
    private Float goodsPrice;
    private Float discountPrice;
    private Float orderPrice;
    private int saleGoodsNum;
    private int remainNum;
    /**
     * The cart count starts at 0, and setNum accepts any int, negatives included. Nothing here
     * bounds it by remainNum.
     */
    private int num;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public Float getGoodsPrice() {
        return goodsPrice;
    }

    public Float getDiscountPrice() {
        return discountPrice;
    }

    public Float getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(Float orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getSaleGoodsNum() {
        return saleGoodsNum;
    }

    public void setSaleGoodsNum(int saleGoodsNum) {
        this.saleGoodsNum = saleGoodsNum;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
