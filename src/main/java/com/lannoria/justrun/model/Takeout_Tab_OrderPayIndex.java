/*
 * Serializable row of seven strings holding an id, two prices, a unit, an image, a name and a
 * number, each behind a plain getter and setter.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Takeout_Tab_OrderPayIndex implements Serializable {
    private String ttop_tv_id;
    /**
     * ttop_tv_price and ttop_tv_price1 are independent fields; nothing here relates one to the
     * other or to ttop_tv_number, so any total must be worked out by the caller.
     */
    private String ttop_tv_price;
    private String ttop_tv_price1;
    private String ttop_tv_unit;
    private String ttop_img;
    private String ttop_tv_name;
    /**
     * Kept as a string, so a count such as "3" must be parsed before it can be used in arithmetic.
     */
    private String ttop_tv_number;

    public String getTtop_tv_id() {
        return ttop_tv_id;
    }

    public void setTtop_tv_id(String ttop_tv_id) {
        this.ttop_tv_id = ttop_tv_id;
    }

    public String getTtop_tv_price1() {
        return ttop_tv_price1;
    }

    public void setTtop_tv_price1(String ttop_tv_price1) {
        this.ttop_tv_price1 = ttop_tv_price1;
    }

    public String getTtop_tv_unit() {
        return ttop_tv_unit;
    }

    public void setTtop_tv_unit(String ttop_tv_unit) {
        this.ttop_tv_unit = ttop_tv_unit;
    }

    public String getTtop_img() {
        return ttop_img;
    }

    public void setTtop_img(String ttop_img) {
        this.ttop_img = ttop_img;
    }

    public String getTtop_tv_name() {
        return ttop_tv_name;
    }

    public void setTtop_tv_name(String ttop_tv_name) {
        this.ttop_tv_name = ttop_tv_name;
    }

    public String getTtop_tv_price() {
        return ttop_tv_price;
    }

    public void setTtop_tv_price(String ttop_tv_price) {
        this.ttop_tv_price = ttop_tv_price;
    }

    public String getTtop_tv_number() {
        return ttop_tv_number;
    }

    public void setTtop_tv_number(String ttop_tv_number) {
        this.ttop_tv_number = ttop_tv_number;
    }

}
