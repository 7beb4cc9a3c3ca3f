/*
 * Collects one exported sign-up row into eighteen numbered text slots, value0 to value17, plus
 * createTime. Each setter assigns one slot without checks, and any slot that is not set stays
 * null. The class has setters but no getters; as the class comment says, the values are read back
 * by field name.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * One row of the activity sign-up sheet export: value0.. are the filled-in fields, read by key name.
 */
@SuppressWarnings("serial")
public class KeypointAcquisitionBean implements Serializable {
    /**
     * Only eighteen slots exist, value0 through value17, so a row with more than eighteen
     * filled-in fields has no place for the extra ones.
     */
    private String value0;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    private String value7;
    private String value8;
    private String value9;
    private String value10;
    private String value11;
    private String value12;
    private String value13;
    private String value14;
    private String value15;
    private String value16;
    private String value17;
    /**
     * createTime is kept apart from the numbered slots and must be set with its own call.
     */
    private String createTime;

    /**
     * Each setter stores its argument as given, null or empty included. If a slot is set twice,
     * the later call wins.
     */
    public void setValue0(String value0) {
        this.value0 = value0;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public void setValue5(String value5) {
        this.value5 = value5;
    }

    public void setValue6(String value6) {
        this.value6 = value6;
    }

    public void setValue7(String value7) {
        this.value7 = value7;
    }

    public void setValue8(String value8) {
        this.value8 = value8;
    }

    public void setValue9(String value9) {
        this.value9 = value9;
    }

    public void setValue10(String value10) {
        this.value10 = value10;
    }

    public void setValue11(String value11) {
        this.value11 = value11;
    }

    public void setValue12(String value12) {
        this.value12 = value12;
    }

    public void setValue13(String value13) {
        this.value13 = value13;
    }

    public void setValue14(String value14) {
        this.value14 = value14;
    }

    public void setValue15(String value15) {
        this.value15 = value15;
    }

    public void setValue16(String value16) {
        this.value16 = value16;
    }

    public void setValue17(String value17) {
        this.value17 = value17;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
