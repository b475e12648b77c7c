/*
 * Describes one category as text fields for its id, image, title, subtitle and two type codes,
 * plus a nested CategoryDataEntity in appletData. The fields are set and read only through plain
 * setters and getters, with no checks.
 */
package com.fenvino.android.entity;

public class HomeCategoryEntity {

    private String categoryId;
    private String categoryImg;
    private String categoryTitle;
    /**
     * categoryType and titleType are separate text codes; no method here reads either one or
     * checks it against the other.
     */
    private String categoryType;
    private String subTitle;
    private String titleType;
    /**
     * appletData is the only field that is not a String; it stays null until setAppletData runs,
     * and getAppletData returns the stored object itself.
     */
    private CategoryDataEntity appletData;

    public CategoryDataEntity getAppletData() {
        return appletData;
    }

    public void setAppletData(CategoryDataEntity appletData) {
        this.appletData = appletData;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }
}
