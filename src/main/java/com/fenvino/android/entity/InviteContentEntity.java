/*
 * Serializable record of invite content, a task id, rule text and two markers, all strings stored
 * and returned unchanged.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class InviteContentEntity implements Serializable {

    private String inviteContent;
    private String taskId;
    private String rule;
    /**
     * Both markers are strings rather than booleans, so checks on them compare text and must allow
     * for null.
     */
    private String isFirst;
    private String isblack;

    public String getInviteContent() {
        return inviteContent;
    }

    public void setInviteContent(String inviteContent) {
        this.inviteContent = inviteContent;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getIsblack() {
        return isblack;
    }

    public void setIsblack(String isblack) {
        this.isblack = isblack;
    }
}
