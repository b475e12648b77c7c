/*
 * Holds one fee option as three Strings (amount, description and name) with plain accessors. The
 * amount stays text, so any price math must parse it first.
 */
package com.fenvino.android.entity;

public class VipFeeEntity {

    private String fee;
    private String feeDesc;
    private String feeName;

    public String getFee() {
        return fee;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }
}
