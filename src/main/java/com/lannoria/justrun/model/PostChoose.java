/*
 * Serializable bean for a choice entry with a type, a title, an unnumbered chooseItem and six
 * numbered options chooseItem1 to chooseItem6. Each is a string in its own private field with a
 * plain getter and setter, and nothing links chooseItem to the numbered fields.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PostChoose implements Serializable {

    private String chooseType;
    private String chooseTitle;
    /**
     * Separate from chooseItem1 through chooseItem6; its accessors sit at the end of the class,
     * and setting it leaves the numbered options untouched.
     */
    private String chooseItem;
    private String chooseItem1;
    private String chooseItem2;
    private String chooseItem3;
    private String chooseItem4;
    private String chooseItem5;
    /**
     * chooseItem6 is the last numbered slot, so at most six options fit; unused slots stay null.
     */
    private String chooseItem6;

    public String getChooseType() {
        return chooseType;
    }

    public void setChooseType(String chooseType) {
        this.chooseType = chooseType;
    }

    public String getChooseTitle() {
        return chooseTitle;
    }

    public void setChooseTitle(String chooseTitle) {
        this.chooseTitle = chooseTitle;
    }

    public String getChooseItem1() {
        return chooseItem1;
    }

    public void setChooseItem1(String chooseItem1) {
        this.chooseItem1 = chooseItem1;
    }

    public String getChooseItem2() {
        return chooseItem2;
    }

    public void setChooseItem2(String chooseItem2) {
        this.chooseItem2 = chooseItem2;
    }

    public String getChooseItem3() {
        return chooseItem3;
    }

    public void setChooseItem3(String chooseItem3) {
        this.chooseItem3 = chooseItem3;
    }

    public String getChooseItem4() {
        return chooseItem4;
    }

    public void setChooseItem4(String chooseItem4) {
        this.chooseItem4 = chooseItem4;
    }

    public String getChooseItem5() {
        return chooseItem5;
    }

    public void setChooseItem5(String chooseItem5) {
        this.chooseItem5 = chooseItem5;
    }

    public String getChooseItem6() {
        return chooseItem6;
    }

    public void setChooseItem6(String chooseItem6) {
        this.chooseItem6 = chooseItem6;
    }

    public String getChooseItem() {
        return chooseItem;
    }

    public void setChooseItem(String chooseItem) {
        this.chooseItem = chooseItem;
    }

}
