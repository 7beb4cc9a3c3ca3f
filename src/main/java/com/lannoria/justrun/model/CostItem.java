/*
 * Serializable pair of strings, a fee description and the fee itself; the fee is kept as text, so
 * any numeric parsing is left to callers.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CostItem implements Serializable {
    private String fee_describe;
    private String fee;

    public String getFee_describe() {
        return fee_describe;
    }

    public void setFee_describe(String fee_describe) {
        this.fee_describe = fee_describe;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

}
