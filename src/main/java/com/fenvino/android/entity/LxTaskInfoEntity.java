/*
 * Holds one task's display data: a task id, main and deputy banner values, rule text and an
 * isFirst flag, all Strings with plain getters and setters and no checks.
 */
package com.fenvino.android.entity;

public class LxTaskInfoEntity {
    private String deputyBanner;
    /**
     * A String rather than a boolean, so its value is compared as text, and it is null when
     * absent.
     */
    private String isFirst;
    private String mainBanner;
    private String rule;
    private String taskId;

    public String getDeputyBanner() {
        return deputyBanner;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public String getMainBanner() {
        return mainBanner;
    }

    public String getRule() {
        return rule;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setDeputyBanner(String deputyBanner) {
        this.deputyBanner = deputyBanner;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public void setMainBanner(String mainBanner) {
        this.mainBanner = mainBanner;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
