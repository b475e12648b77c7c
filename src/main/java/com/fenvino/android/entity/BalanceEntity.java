/*
 * Serializable holder for a balance kept as a String, read and written through one getter and
 * setter.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class BalanceEntity implements Serializable {

    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
