/*
 * Holds one order line: goods name, image and unit, the unit price as a boxed Float, and
 * totalGoodsPrice and num as text. The total is not computed from price and num here, so a line
 * whose values disagree is kept as it is given.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PostOrder implements Serializable {
    private String goodsName;
    private String goodsImg;
    /**
     * Boxed, so an absent price is null and throws NullPointerException if unboxed.
     */
    private Float goodsPrice;
    private String goodsUnit;
    private String totalGoodsPrice;
    private String num;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public Float getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public String getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public String getNum() {
        return num;
    }

}
