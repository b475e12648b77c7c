/*
 * Holds one task's display and progress data as Strings, plus a JumpAppletInfo giving an id, a
 * type, a url and a Param object. The class only stores and returns values; nothing compares
 * finishedCount with completionLimit or checks timeLimit, so callers parse and compare these
 * themselves.
 */
package com.fenvino.android.entity;

public class TaskEntity {
    private String isFinish;
    private String taskId;
    private String title;
    private String timeLimit;
    private String completionLimit;
    /**
     * finishedCount and completionLimit are text, e.g. "2" and "5"; a progress figure such as 2 of
     * 5 needs both parsed by the caller, and a null or non-numeric value fails that parse.
     */
    private String finishedCount;
    private String icon;
    private String subTitle;
    private String taskTypeIden;
    private JumpAppletInfo jumpAppletInfo;

    public String getCompletionLimit() {
        return completionLimit;
    }

    public String getFinishedCount() {
        return finishedCount;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public JumpAppletInfo getJumpAppletInfo() {
        return jumpAppletInfo;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskTypeIden() {
        return taskTypeIden;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public String getTitle() {
        return title;
    }

    public void setCompletionLimit(String completionLimit) {
        this.completionLimit = completionLimit;
    }

    public void setFinishedCount(String finishedCount) {
        this.finishedCount = finishedCount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public void setJumpAppletInfo(JumpAppletInfo jumpAppletInfo) {
        this.jumpAppletInfo = jumpAppletInfo;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskTypeIden(String taskTypeIden) {
        this.taskTypeIden = taskTypeIden;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class JumpAppletInfo {
        private String jumpAppletId;
        /**
         * param is typed Param, which declares no members, so the object reached through getParam
         * exposes no values of its own.
         */
        private Param param;
        private String type;
        private String url;

        public String getJumpAppletId() {
            return jumpAppletId;
        }

        public Param getParam() {
            return param;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setJumpAppletId(String jumpAppletId) {
            this.jumpAppletId = jumpAppletId;
        }

        public void setParam(Param param) {
            this.param = param;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    /**
     * Param is package-private, so code outside this package can call getParam but cannot name the
     * Param type to declare a variable of it.
     */
    static class Param{

    }
}
