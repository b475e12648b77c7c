/*
 * Holds three optional strings, a level description, a progress value and a task URL, each with a
 * getter and setter, and is Serializable for whole-object transfer.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class LevelEntity implements Serializable {

    private String levelDesc;
    /**
     * Progress is text, so numeric use needs parsing, and null means it was never set.
     */
    private String progress;
    private String taskUrl;

    public String getLevelDesc() {
        return levelDesc;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }
}
