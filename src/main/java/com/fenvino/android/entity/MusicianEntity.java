/*
 * Pairs a category's header strings (name, title, image, title type and applet data) with a list
 * of MusicianBean rows, each just a title and a path. Values go in and come out unchanged, and
 * every field starts null. rows is stored by reference rather than copied.
 */
package com.fenvino.android.entity;

import java.util.List;

import java.io.Serializable;

public class MusicianEntity implements Serializable {

    private String categoryName;
    private List<MusicianBean> rows;
    /**
     * appletData is a single string, and this class does not parse any structure it carries.
     */
    private String appletData;
    private String titleType;
    private String categoryTitle;
    private String categoryImg;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<MusicianBean> getRows() {
        return rows;
    }

    public void setRows(List<MusicianBean> rows) {
        this.rows = rows;
    }

    public String getAppletData() {
        return appletData;
    }

    public void setAppletData(String appletData) {
        this.appletData = appletData;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    /**
     * Serializable like its outer class. Both of its fields are strings, so each row can be
     * written whenever a MusicianEntity with non-null rows is serialized.
     */
    public static class MusicianBean implements Serializable {

        private String title;
        private String path;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
