/*
 * Holds one page of balance transactions: a paging value and a list of BalanceDetail rows. Each
 * row has notes, a transaction type, a change amount, a time and a record id. Every value is a
 * String, so any parsing, formatting or summing is left to the code that reads it.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class BalanceDetailEntity implements Serializable {

    private String pagingParam;
    /**
     * Returned without copying, so a caller that edits the list changes this page's rows. The
     * field is null until set.
     */
    private List<BalanceDetail> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<BalanceDetail> getRows() {
        return rows;
    }

    public void setRows(List<BalanceDetail> rows) {
        this.rows = rows;
    }

    /**
     * Declared static, so a row can be serialized or passed around without its page.
     */
    public static class BalanceDetail implements Serializable {

        private String notes;
        private String transactionType;
        /**
         * The change amount is kept as text, so its sign and decimal places arrive exactly as
         * supplied. It must be parsed before any sum, because concatenating two Strings joins them
         * rather than adding them.
         */
        private String changeValue;
        private String transactionTime;
        private String recordId;

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public String getChangeValue() {
            return changeValue;
        }

        public void setChangeValue(String changeValue) {
            this.changeValue = changeValue;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }
    }
}
