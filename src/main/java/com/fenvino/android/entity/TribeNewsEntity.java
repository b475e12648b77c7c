/*
 * Data holder for one tribe post preview: title, type, counters and flags as strings, a cover
 * image, an option block and the author's user info. Accessors store and return values unchanged,
 * with no parsing and no null checks.
 */
package com.fenvino.android.entity;

public class TribeNewsEntity {
    private String browseNum;
    private Cover cover;
    private String createTime;
    private String dynamicId;
    private String dynamicTitle;
    private String dynamicType;
    private String isAttention;
    /**
     * isOption is a text flag kept apart from the option object; nothing here ties them together,
     * so option may be null whatever isOption holds.
     */
    private String isOption;
    private String isReveal;
    /**
     * Flag kept as text like isReveal and isAttention; there is no boolean conversion here, so
     * callers must compare its string value.
     */
    private String isTop;
    private MainRecycDataEntity.OptionBean option;
    private SearchEntity.UserInfo userInfo;

    public String getBrowseNum() {
        return browseNum;
    }

    public Cover getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getIsOption() {
        return isOption;
    }

    public String getIsReveal() {
        return isReveal;
    }

    public String getIsTop() {
        return isTop;
    }

    public MainRecycDataEntity.OptionBean getOption() {
        return option;
    }

    public SearchEntity.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsOption(String isOption) {
        this.isOption = isOption;
    }

    public void setIsReveal(String isReveal) {
        this.isReveal = isReveal;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setOption(MainRecycDataEntity.OptionBean option) {
        this.option = option;
    }

    public void setUserInfo(SearchEntity.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Cover image whose size is held as strings; to size a view a caller must parse them, e.g.
     * imgW "750" and imgH "1000" give 750 and 1000, a height-to-width ratio of 1000/750 ≈ 1.33,
     * while Integer.parseInt throws NumberFormatException on a null or non-numeric value.
     */
    public static class Cover {
        private String imgH;
        private String imgW;
        private String url;

        public String getImgH() {
            return imgH;
        }

        public String getImgW() {
            return imgW;
        }

        public String getUrl() {
            return url;
        }

        public void setImgH(String imgH) {
            this.imgH = imgH;
        }

        public void setImgW(String imgW) {
            this.imgW = imgW;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
