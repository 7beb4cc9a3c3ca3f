/*
 * Holds one goods line for a dialog: name, number and price, all as plain text with getters and
 * setters. Nothing here parses or checks them, so number and price can hold non-numeric text.
 * Arithmetic on them needs a parse step that handles NumberFormatException.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Takeout_TabDialogIndex implements Serializable {
    private String goodsname;
    private String goodsnumber;
    private String goodsprice;

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsnumber() {
        return goodsnumber;
    }

    public void setGoodsnumber(String goodsnumber) {
        this.goodsnumber = goodsnumber;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

}
