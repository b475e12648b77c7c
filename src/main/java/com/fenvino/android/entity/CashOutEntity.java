/*
 * Serializable holder for two Strings, a balance and a subDesc text, each with a plain getter and
 * setter. The balance stays text, so it must be parsed before any arithmetic.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class CashOutEntity implements Serializable {

    private String balance;
    private String subDesc;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }
}
