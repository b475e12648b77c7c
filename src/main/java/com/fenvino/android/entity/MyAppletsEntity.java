/*
 * Models one category of applets. The category holds its id, title, an optional MoreButton,
 * default text, a sort string and a list of Applets, and each Applets entry may carry a Corner
 * badge. All four classes only store values through getters and setters, with no checks or
 * conversion. Applets and Corner implement Serializable, while MyAppletsEntity and MoreButton do
 * not. Because an Applets object holds a Corner, Corner must stay Serializable for Java
 * serialization of an Applets to succeed.
 */
package com.fenvino.android.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 首页小程序 - 模型
 * </p>
 */
public class MyAppletsEntity {

    /**
     * 分类编号
     */
    private String categoryId;

    /**
     * 分类名称
     */
    private String categoryTitle;

    /**
     * 右边按钮映射
     */
    private MoreButton button;

    /**
     * 默认的文本
     */
    private String defaultText;

    /**
     * 用户自定义排序
     */
    private String userSort;

    /**
     * 小程序列表
     */
    private List<Applets> appletList;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public MoreButton getButton() {
        return button;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getUserSort() {
        return userSort;
    }

    /**
     * Returns the stored list reference, not a copy, so reordering or removing items through it
     * changes this entity.
     */
    public List<Applets> getAppletList() {
        return appletList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setButton(MoreButton button) {
        this.button = button;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * The category's userSort is separate from each applet's own userSort; setting one does not
     * touch the other.
     */
    public void setUserSort(String userSort) {
        this.userSort = userSort;
    }

    public void setAppletList(List<Applets> appletList) {
        this.appletList = appletList;
    }

    /**
     * MoreButton holds four strings for the category's side button and, unlike Applets and Corner,
     * does not implement Serializable.
     */
    public static class MoreButton {
        private String buttonName;
        private String jumpTo;
        private String showMore;
        private String url;

        public String getButtonName() {
            return buttonName;
        }

        public String getJumpTo() {
            return jumpTo;
        }

        public String getShowMore() {
            return showMore;
        }

        public String getUrl() {
            return url;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setJumpTo(String jumpTo) {
            this.jumpTo = jumpTo;
        }

        public void setShowMore(String showMore) {
            this.showMore = showMore;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 小程序集合
     */
    public static class Applets implements Serializable {
        /**
         * 小程序编号
         */
        private String appletId;

        /**
         * 是否可添加
         */
        private String canAdd;

        /**
         * 分类编号
         */
        private String categoryId;

        /**
         * 角标
         */
        private Corner corner;

        /**
         * 小程序描述
         */
        private String desc;
        /**
         * 小程序图标
         */
        private String icon;
        /**
         * 小程序标题
         */
        private String title;
        /**
         * 是否可删
         */
        private String userDelete;
        /**
         * 小程序url
         */
        private String url;
        /**
         *  小程序预置参数
         */
        private Map<String, Object> param;
        /**
         * 任务编号
         */
        private String value;
        /**
         * 任务的唯一标识
         */
        private String taskTypeIden;
        /**
         * 小程序用户排序
         */
        private String userSort;
        /**
         * 小程序类型
         */
        private String type;
        /**
         * 任务有效时间
         */
        private String timeLimit;
        /**
         * 是否显示菜单栏
         */
        private String showNavigat;

        /**
         * Applets is the element type of appletList. Its categoryId field is independent of the
         * enclosing category's categoryId, and nothing here keeps the two equal.
         */
        public String getAppletId() {
            return appletId;
        }

        public String getCanAdd() {
            return canAdd;
        }

        public String getCategoryId() {
            return categoryId;
        }

        /**
         * Corner implements Serializable, which Java serialization needs because every
         * non-transient field of a Serializable Applets is written with it.
         */
        public Corner getCorner() {
            return corner;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getUserDelete() {
            return userDelete;
        }

        public String getUrl() {
            return url;
        }

        /**
         * param is declared only as a Map of Object values. When an Applets is serialized, the
         * actual map and each value in it must themselves be serializable at run time, or writing
         * fails with NotSerializableException.
         */
        public Map<String, Object> getParam() {
            return param;
        }

        public String getValue() {
            return value;
        }

        public String getTaskTypeIden() {
            return taskTypeIden;
        }

        public String getUserSort() {
            return userSort;
        }

        public String getType() {
            return type;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public String getShowNavigat() {
            return showNavigat;
        }

        public void setAppletId(String appletId) {
            this.appletId = appletId;
        }

        public void setCanAdd(String canAdd) {
            this.canAdd = canAdd;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCorner(Corner corner) {
            this.corner = corner;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserDelete(String userDelete) {
            this.userDelete = userDelete;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setParam(Map<String, Object> param) {
            // Keeps the caller's map reference, so later changes to that map are seen here.
            this.param = param;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setTaskTypeIden(String taskTypeIden) {
            this.taskTypeIden = taskTypeIden;
        }

        public void setUserSort(String userSort) {
            this.userSort = userSort;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public void setShowNavigat(String showNavigat) {
            this.showNavigat = showNavigat;
        }
    }

    /**
     * 角标信息
     */
    public static class Corner implements Serializable {
        /**
         * Corner holds four plain strings, including the background colour, as received; no colour
         * or image value is parsed here.
         */
        private String cornerText;
        private String cornerImage;
        private String cornerType;
        private String cornerBackgroundColor;

        public String getCornerText() {
            return cornerText;
        }

        public String getCornerImage() {
            return cornerImage;
        }

        public String getCornerType() {
            return cornerType;
        }

        public String getCornerBackgroundColor() {
            return cornerBackgroundColor;
        }

        public void setCornerText(String cornerText) {
            this.cornerText = cornerText;
        }

        public void setCornerImage(String cornerImage) {
            this.cornerImage = cornerImage;
        }

        public void setCornerType(String cornerType) {
            this.cornerType = cornerType;
        }

        public void setCornerBackgroundColor(String cornerBackgroundColor) {
            this.cornerBackgroundColor = cornerBackgroundColor;
        }
    }
}
