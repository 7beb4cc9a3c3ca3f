/*
 * Read-only goods line: name, quantity and line total, all kept as the strings received, so any
 * arithmetic on them needs parsing first.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * One goods line of a group-purchase order.
 */
@SuppressWarnings("serial")
public class BBSGood implements Serializable {
    private String goodsName;
    private String number;
    private String totalGoodsPrice;

    public String getGoodsName() {
        return goodsName;
    }

    public String getNumber() {
        return number;
    }

    public String getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

}
