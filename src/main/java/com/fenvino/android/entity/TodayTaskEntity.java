/*
 * Holds one task with its limits, progress, reward text, icon and an AppletInfo target. It mirrors
 * TaskEntity's task fields and adds rewardDesc, but its target differs: AppletInfo keeps param as
 * a Map from String to Object instead of an empty Param class, so parameters can be read by key.
 * No logic is present, and every field starts null.
 */
package com.fenvino.android.entity;

import java.util.Map;

public class TodayTaskEntity {

    /**
     * completionLimit and finishedCount are Strings; a caller working out remaining tries, e.g.
     * limit "3" and finished "1" giving 2, must parse both and handle null or non-numeric text.
     */
    private String completionLimit; // 完成次数限制
    private String finishedCount; // 已完成次数
    private String icon; // 图标
    private String isFinish; // 任务完成状态
    private AppletInfo jumpAppletInfo;
    /**
     * rewardDesc is the only task-level field here with no counterpart in TaskEntity.
     */
    private String rewardDesc;
    private String subTitle;
    private String taskId; // 任务id
    private String taskTypeIden; // 任务类型
    private String timeLimit; // 时间限制
    private String title;


    public String getCompletionLimit() {
        return completionLimit;
    }

    public void setCompletionLimit(String completionLimit) {
        this.completionLimit = completionLimit;
    }

    public String getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(String finishedCount) {
        this.finishedCount = finishedCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public AppletInfo getJumpAppletInfo() {
        return jumpAppletInfo;
    }

    public void setJumpAppletInfo(AppletInfo jumpAppletInfo) {
        this.jumpAppletInfo = jumpAppletInfo;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTypeIden() {
        return taskTypeIden;
    }

    public void setTaskTypeIden(String taskTypeIden) {
        this.taskTypeIden = taskTypeIden;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public static class AppletInfo {
        /**
         * Map values are typed Object, so a reader must check or cast each one; getParam returns
         * the stored map itself, so edits through it are seen by every holder, and a missing key
         * yields null from Map.get.
         */
        private Map<String,Object> param;
        private String jumpAppletId;
        private String type;
        private String url;

        public Map<String, Object> getParam() {
            return param;
        }

        public void setParam(Map<String, Object> param) {
            this.param = param;
        }

        public String getJumpAppletId() {
            return jumpAppletId;
        }

        public void setJumpAppletId(String jumpAppletId) {
            this.jumpAppletId = jumpAppletId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
