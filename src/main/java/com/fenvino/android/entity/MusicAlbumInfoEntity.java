/*
 * Carries one album's descriptive fields and counts, all as strings, and lets the object pass
 * between Android components through a Parcel. writeToParcel flattens the thirteen fields in a
 * fixed sequence. The protected Parcel constructor, reached through CREATOR, reads them back in
 * that same sequence. The empty constructor and the setters let other code build an instance field
 * by field. Nothing is converted: counts such as thumbNum go in and come out as text.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description ： 音基专辑信息实体类
 */

public class MusicAlbumInfoEntity implements Parcelable {

    /**
     * 音基专辑编号
     */
    private String albumId;
    /**
     * 专辑名字
     */
    private String albumName;
    /**
     * 资源类型
     */
    private String resType;
    /**
     * 封面路径
     */
    private String coverPath;
    /**
     * 介绍
     */
    private String introduce;
    /**
     * 歌手
     */
    private String singer;
    /**
     * 获赞数
     */
    private String thumbNum;
    /**
     * 分享数
     */
    private String shareNum;
    /**
     * 评论数
     */
    private String totalCommentNum;
    /**
     * 是否点赞
     */
    private String isThumb;
    /**
     * 音乐数目
     */
    private String musicNum;
    /**
     * 状态
     */
    private String status;
    /**
     * 定义某种状态下消息描述文字
     */
    private String massgae;

    /**
     * Android finds this static field by name when it rebuilds the object from a Parcel. It hands
     * the Parcel to the protected constructor, so that constructor and writeToParcel must stay in
     * step.
     */
    public static final Creator<MusicAlbumInfoEntity> CREATOR = new Creator<MusicAlbumInfoEntity>() {
        @Override
        public MusicAlbumInfoEntity createFromParcel(Parcel source) {
            return new MusicAlbumInfoEntity(source);
        }

        @Override
        public MusicAlbumInfoEntity[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new MusicAlbumInfoEntity[size];
        }
    };

    /**
     * Left empty so an instance can be created first and filled through the setters; every field
     * stays null until set.
     */
    public MusicAlbumInfoEntity() {
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsThumb() {
        return isThumb;
    }

    public String getMassgae() {
        return massgae;
    }

    public String getMusicNum() {
        return musicNum;
    }

    public String getResType() {
        return resType;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getSinger() {
        return singer;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbNum() {
        return thumbNum;
    }

    public String getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsThumb(String isThumb) {
        this.isThumb = isThumb;
    }

    public void setMassgae(String massgae) {
        this.massgae = massgae;
    }

    public void setMusicNum(String musicNum) {
        this.musicNum = musicNum;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbNum(String thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setTotalCommentNum(String totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel fields carry no names and are matched only by position. This write order is the
        // contract with the constructor below, not the order in which the fields are declared.
        dest.writeString(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.resType);
        dest.writeString(this.coverPath);
        dest.writeString(this.introduce);
        dest.writeString(this.singer);
        // musicNum is written before thumbNum, although thumbNum is declared first. The
        // constructor reads them in this same order, so swapping either side alone would put each
        // count into the other's field.
        dest.writeString(this.musicNum);
        dest.writeString(this.thumbNum);
        dest.writeString(this.shareNum);
        dest.writeString(this.totalCommentNum);
        dest.writeString(this.isThumb);
        dest.writeString(this.status);
        dest.writeString(this.massgae);
    }

    /**
     * Reads the same thirteen strings in the same order as writeToParcel. A new field must be
     * added at the same position in both methods, or every later value shifts by one. A null
     * written with writeString reads back as null.
     */
    protected MusicAlbumInfoEntity(Parcel in) {
        this.albumId = in.readString();
        this.albumName = in.readString();
        this.resType = in.readString();
        this.coverPath = in.readString();
        this.introduce = in.readString();
        this.singer = in.readString();
        this.musicNum = in.readString();
        this.thumbNum = in.readString();
        this.shareNum = in.readString();
        this.totalCommentNum = in.readString();
        this.isThumb = in.readString();
        this.status = in.readString();
        this.massgae = in.readString();
    }
}
