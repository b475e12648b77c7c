/*
 * Groups one category of tasks: a title String, a list of TodayTaskEntity items and a
 * TodayTaskTitle button with a name, a showMore value, a url and a jumpTo value. Only storage
 * happens here; nothing links the button to the tasks or decides between url and jumpTo.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * Desc     今日任务 外部
 */
public class TodayTaskData {

    private TodayTaskTitle button;
    private String categoryTitle;
    /**
     * getTaskList returns the stored list itself, or null when none was set, so callers must check
     * before iterating.
     */
    private List<TodayTaskEntity> taskList;

    public TodayTaskTitle getButton() {
        return button;
    }

    public void setButton(TodayTaskTitle button) {
        this.button = button;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public List<TodayTaskEntity> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TodayTaskEntity> taskList) {
        this.taskList = taskList;
    }


    // 按钮
    public static class TodayTaskTitle {
        private String buttonName;
        /**
         * showMore is a String, not a boolean, and this class defines no accepted values for it.
         */
        private String showMore;
        private String url;
        private String jumpTo;

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getShowMore() {
            return showMore;
        }

        public void setShowMore(String showMore) {
            this.showMore = showMore;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getJumpTo() {
            return jumpTo;
        }

        public void setJumpTo(String jumpTo) {
            this.jumpTo = jumpTo;
        }
    }

}
