/*
 * Holds one song entry as thirteen string fields plus a local playing flag, with getters and
 * setters and a single derived check. isCharge reads the charge string as a yes/no value. playing
 * is not part of the other fields; it defaults to false and changes only through setPlaying.
 */
package com.fenvino.android.entity;

/**
 * description：音基歌曲
 */
public class MusicBean {

    /**
     * Every field, including sizes and counts, is kept as a String, so any arithmetic on these
     * values needs parsing by the caller.
     */
    private String audioPath;
    private String charge;
    private String coverPath;
    private String dynamicId;
    private String dynamicType;
    private String imgHeight;
    private String imgWidth;
    private String playNum;
    private String priority;
    private String singer;
    private String songName;
    private String status;
    private String trialDuration;
    /** 是否为正在播放项 */
    private boolean playing;

    public String getAudioPath() {
        return audioPath;
    }

    public String getCharge() {
        return charge;
    }

    /**
     * True only when charge is exactly "1". For example, "0", "01", " 1" and null all give false;
     * equals on the literal cannot throw when charge is null.
     */
    public boolean isCharge() {
        return "1".equals(charge);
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

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getPriority() {
        return priority;
    }

    public String getSinger() {
        return singer;
    }

    public String getSongName() {
        return songName;
    }

    public String getStatus() {
        return status;
    }

    public String getTrialDuration() {
        return trialDuration;
    }

    /**
     * False for a new instance until setPlaying(true) is called. No other field affects it.
     */
    public boolean isPlaying() {
        return playing;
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

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    /**
     * Only stores the flag; clearing it on other entries is left to the caller.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrialDuration(String trialDuration) {
        this.trialDuration = trialDuration;
    }
}
