/*
 * Groups four SkinPath entries, named bottom, middle, publishButton and homeTop. Each entry pairs
 * a path with two colour strings. The outer fields have no initialiser, so any entry can be null.
 * Only the colour fields inside SkinPath carry defaults.
 */
package com.fenvino.android.entity;

/**
 *
 * 皮肤的实体类
 */

public class SkinEntity {

    /**
     * Any of these four can be null if never set, so readers must check each one separately.
     */
    private SkinPath bottom;
    private SkinPath middle;
    private SkinPath publishButton;
    private SkinPath homeTop;

    public SkinPath getBottom() {
        return bottom;
    }

    public SkinPath getHomeTop() {
        return homeTop;
    }

    public SkinPath getMiddle() {
        return middle;
    }

    public SkinPath getPublishButton() {
        return publishButton;
    }

    public void setBottom(SkinPath bottom) {
        this.bottom = bottom;
    }

    public void setHomeTop(SkinPath homeTop) {
        this.homeTop = homeTop;
    }

    public void setMiddle(SkinPath middle) {
        this.middle = middle;
    }

    public void setPublishButton(SkinPath publishButton) {
        this.publishButton = publishButton;
    }

    public static class SkinPath {

        private String path;

        /**
         * defaultColor starts as "#AEAEAE" and checkColor as "#1A1A1A", so they hold a value even
         * when only path is set. Calling a setter with null replaces the default with null. path
         * has no default.
         */
        private String defaultColor = "#AEAEAE";

        private String checkColor = "#1A1A1A";

        public String getCheckColor() {
            return checkColor;
        }

        public String getDefaultColor() {
            return defaultColor;
        }

        public String getPath() {
            return path;
        }

        public void setCheckColor(String checkColor) {
            this.checkColor = checkColor;
        }

        public void setDefaultColor(String defaultColor) {
            this.defaultColor = defaultColor;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
