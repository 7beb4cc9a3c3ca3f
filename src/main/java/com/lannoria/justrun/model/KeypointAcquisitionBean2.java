/*
 * Serializable form bean carrying a submitter's name, phone, unit and room number, an overall
 * totalPrice, a remark and a createTime, followed by ten numbered pairs of a count string and a
 * goods-price string with indices 0 to 9. The pairs are independent of each other and of
 * totalPrice: nothing here sums the totalGoodsPrice values or checks that they match, so any
 * agreement depends on the code that fills the bean. Every value is a string in a private field,
 * reached only through a getter and setter that do no validation.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class KeypointAcquisitionBean2 implements Serializable {

    /**
     * 封装表单提交界面的参数
     */
    private String name;
    private String phone;
    /**
     * unit and roomNum are separate strings; no combined address is built from them here.
     */
    private String unit;
    private String roomNum;
    /**
     * Amounts stay as text, so a value such as "12.50" is stored as that string and any arithmetic
     * needs parsing by the reader.
     */
    private String totalPrice;
    private String remark;
    /**
     * Set by the caller like every other field; nothing here fills in a time or checks its format.
     */
    private String createTime;
    /**
     * Slot 0 of the numberN and totalGoodsPriceN pairs; the digit suffix is the only link between
     * a count and its price, so number3 belongs with totalGoodsPrice3.
     */
    private String number0;
    private String totalGoodsPrice0;
    private String number1;
    private String totalGoodsPrice1;
    private String number2;
    private String totalGoodsPrice2;
    private String number3;
    private String totalGoodsPrice3;
    private String number4;
    private String totalGoodsPrice4;
    private String number5;
    private String totalGoodsPrice5;
    private String number6;
    private String totalGoodsPrice6;
    private String number7;
    private String totalGoodsPrice7;
    private String number8;
    private String totalGoodsPrice8;
    /**
     * Slot 9 is the last pair, so the bean holds at most ten slots, indices 0 to 9; unused slots
     * stay null.
     */
    private String number9;
    private String totalGoodsPrice9;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Accessors for slots 3 to 9 come first and slots 0 to 2 follow near the end; the order has no
     * effect, since each getter and setter touches only its own field.
     */
    public String getNumber3() {
        return number3;
    }

    public void setNumber3(String number3) {
        this.number3 = number3;
    }

    public String getTotalGoodsPrice3() {
        return totalGoodsPrice3;
    }

    public void setTotalGoodsPrice3(String totalGoodsPrice3) {
        this.totalGoodsPrice3 = totalGoodsPrice3;
    }

    public String getNumber4() {
        return number4;
    }

    public void setNumber4(String number4) {
        this.number4 = number4;
    }

    public String getTotalGoodsPrice4() {
        return totalGoodsPrice4;
    }

    public void setTotalGoodsPrice4(String totalGoodsPrice4) {
        this.totalGoodsPrice4 = totalGoodsPrice4;
    }

    public String getNumber5() {
        return number5;
    }

    public void setNumber5(String number5) {
        this.number5 = number5;
    }

    public String getTotalGoodsPrice5() {
        return totalGoodsPrice5;
    }

    public void setTotalGoodsPrice5(String totalGoodsPrice5) {
        this.totalGoodsPrice5 = totalGoodsPrice5;
    }

    public String getNumber6() {
        return number6;
    }

    public void setNumber6(String number6) {
        this.number6 = number6;
    }

    public String getTotalGoodsPrice6() {
        return totalGoodsPrice6;
    }

    public void setTotalGoodsPrice6(String totalGoodsPrice6) {
        this.totalGoodsPrice6 = totalGoodsPrice6;
    }

    public String getNumber7() {
        return number7;
    }

    public void setNumber7(String number7) {
        this.number7 = number7;
    }

    public String getTotalGoodsPrice7() {
        return totalGoodsPrice7;
    }

    public void setTotalGoodsPrice7(String totalGoodsPrice7) {
        this.totalGoodsPrice7 = totalGoodsPrice7;
    }

    public String getNumber8() {
        return number8;
    }

    public void setNumber8(String number8) {
        this.number8 = number8;
    }

    public String getTotalGoodsPrice8() {
        return totalGoodsPrice8;
    }

    public void setTotalGoodsPrice8(String totalGoodsPrice8) {
        this.totalGoodsPrice8 = totalGoodsPrice8;
    }

    public String getNumber9() {
        return number9;
    }

    public void setNumber9(String number9) {
        this.number9 = number9;
    }

    public String getTotalGoodsPrice9() {
        return totalGoodsPrice9;
    }

    public void setTotalGoodsPrice9(String totalGoodsPrice9) {
        this.totalGoodsPrice9 = totalGoodsPrice9;
    }

    /**
     * Slots 0 to 2 start here and work exactly like the higher slots.
     */
    public String getNumber0() {
        return number0;
    }

    public void setNumber0(String number0) {
        this.number0 = number0;
    }

    public String getTotalGoodsPrice0() {
        return totalGoodsPrice0;
    }

    public void setTotalGoodsPrice0(String totalGoodsPrice0) {
        this.totalGoodsPrice0 = totalGoodsPrice0;
    }

    public String getNumber1() {
        return number1;
    }

    public void setNumber1(String number1) {
        this.number1 = number1;
    }

    public String getTotalGoodsPrice1() {
        return totalGoodsPrice1;
    }

    public void setTotalGoodsPrice1(String totalGoodsPrice1) {
        this.totalGoodsPrice1 = totalGoodsPrice1;
    }

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public String getTotalGoodsPrice2() {
        return totalGoodsPrice2;
    }

    public void setTotalGoodsPrice2(String totalGoodsPrice2) {
        this.totalGoodsPrice2 = totalGoodsPrice2;
    }

}
