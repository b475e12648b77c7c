/*
 * Holds three Strings, date, publicKey and sort, through plain accessors; nothing here parses the
 * key or the date, so callers get text that is null until set.
 */
package com.fenvino.android.entity;

public class RasEntity {
    private String date;
    private String publicKey;
    private String sort;

    public String getDate() {
        return date;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSort() {
        return sort;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
