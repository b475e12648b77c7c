/*
 * Holds two Strings, domain and tgt, with getters and setters; both start null and are returned
 * exactly as stored.
 */
package com.fenvino.android.entity;

public class TgtEntity {
    private String domain;
    private String tgt;

    public String getDomain() {
        return domain;
    }

    public String getTgt() {
        return tgt;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }
}
