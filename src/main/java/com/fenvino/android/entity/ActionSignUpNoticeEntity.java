/*
 * Serializable holder for one text string, exposed through a plain getter and setter.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class ActionSignUpNoticeEntity implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
