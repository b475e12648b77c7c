/*
 * Holds a flat set of strings describing one target, covering a dynamic, image, audio, goods,
 * topic or tribe, plus a nested ActionBean with param, path and coverPath. The only logic is
 * isCharge, which turns the charge string into a boolean. Every top-level field starts as null,
 * while ActionBean's fields start as empty strings.
 */
package com.fenvino.android.entity;

/**
 * 地址解析的实体类
 */

public class SpaceDataEntity {

    /**
     * 要跳转的地址
     */
    private ActionBean action;
    /**
     * 跳转类型
     */
    private String actionType;
    /**
     * Like the other media fields, this is stored as given, with no format check.
     */
    private String audioPath;
    /**
     * 是否收费
     */
    private String charge;
    /**
     * This is separate from ActionBean.coverPath. Setting one never changes the other.
     */
    private String coverPath;
    /**
     * 动态的id
     */
    private String dynamicId;
    /**
     * 动态的类型
     */
    private String dynamicType;
    private String goodsPath;
    /**
     * 图片id
     */
    private String id;
    /**
     * imageWidth/imageHeight and imgWidth/imgHeight are two independent pairs. Nothing copies
     * values between them, so a reader must pick the pair the data actually fills.
     */
    private String imageHeight;
    /**
     * 图片
     */
    private String imagePath;
    private String imageWidth;
    /**
     * Stored as a string with no boolean helper, unlike charge. Compare the raw value.
     */
    private String isMember;
    /**
     * Numeric-looking values such as playNum and trialDuration stay strings. Parsing them is the
     * caller's job, and so is handling a null or non-numeric value.
     */
    private String playNum;
    private String resId;
    private String singer;
    private String site;
    private String songName;
    /**
     * 标题;
     */
    private String title;
    private String topicId;
    /**
     * 话题名字
     */
    private String topicName;
    private String trialDuration;
    private String tribeClass;
    private String tribeId;
    private String imgWidth;
    private String imgHeight;
    /**
     *
     *链接地址
     */
    private String toAllTribePage;


    /**
     * Can return null, because action has no initialiser, even though a fresh ActionBean's own
     * fields are never null.
     */
    public ActionBean getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getCharge() {
        return charge;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getGoodsPath() {
        return goodsPath;
    }

    public String getId() {
        return id;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getIsMember() {
        return isMember;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getResId() {
        return resId;
    }

    public String getSinger() {
        return singer;
    }

    public String getSite() {
        return site;
    }

    public String getSongName() {
        return songName;
    }

    public String getTitle() {
        return title;
    }

    public String getToAllTribePage() {
        return toAllTribePage;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTrialDuration() {
        return trialDuration;
    }

    public String getTribeClass() {
        return tribeClass;
    }

    public String getTribeId() {
        return tribeId;
    }

    /**
     * charge 为 "1" 时表示收费
     */
    public boolean isCharge(){
        // The constant is placed on the left so that a null charge returns false instead of
        // throwing. Only the exact string "1" gives true. For example, "0", "", " 1", "true" and
        // null all give false.
        return "1".equals(charge);
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setGoodsPath(String goodsPath) {
        this.goodsPath = goodsPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToAllTribePage(String toAllTribePage) {
        this.toAllTribePage = toAllTribePage;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTrialDuration(String trialDuration) {
        this.trialDuration = trialDuration;
    }

    public void setTribeClass(String tribeClass) {
        this.tribeClass = tribeClass;
    }

    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    /**
     * All three fields start as "", so a freshly built bean never returns null. Calling a setter
     * with null brings null back.
     */
    public static class ActionBean {
        /**
         * 参数名字
         */
        private String param = "";
        /**
         * 路径
         */
        private String path = "";
        /**
         * 封面图
         */
        private String coverPath = "";

        public String getCoverPath() {
            return coverPath;
        }

        public String getParam() {
            return param;
        }

        public String getPath() {
            return path;
        }

        /**
         * Changes only this nested cover path. The outer SpaceDataEntity.coverPath is untouched.
         */
        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
