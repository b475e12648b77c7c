/*
 * Carries one string, evnet, through a getter and a setter; it is null until set.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class NotifyExceptionEntity implements Serializable {

    private String evnet;

    public String getEvnet() {
        return evnet;
    }

    public void setEvnet(String evnet) {
        this.evnet = evnet;
    }
}
