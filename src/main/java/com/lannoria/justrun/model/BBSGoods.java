/*
 * Serializable value object pairing the grpPurId string with a list of PostGood entries, each held
 * in a private field behind a plain getter and setter.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class BBSGoods implements Serializable {

    private String grpPurId;
    private ArrayList<PostGood> goodsData;

    public String getGrpPurId() {
        return grpPurId;
    }

    public void setGrpPurId(String grpPurId) {
        this.grpPurId = grpPurId;
    }

    public ArrayList<PostGood> getGoodsData() {
        return goodsData;
    }

    public void setGoodsData(ArrayList<PostGood> goodsData) {
        this.goodsData = goodsData;
    }

}
