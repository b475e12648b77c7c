/*
 * Room entity for the music_info table that can also travel in a Parcel, for example between
 * Android components. Room reads and writes its private columns through the getters and setters.
 * typeIdent and isPlay are marked @Ignore, so they have no column and come back as null and false
 * from the database, yet the Parcel carries them. writeToParcel and the Parcel constructor handle
 * all 21 values in one fixed order, and the CREATOR field uses that constructor to rebuild
 * instances.
 */
package com.fenvino.android.data.source.local.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Description: 音乐资源本地数据库实体
 */
@Entity(tableName = "music_info")
public class MusicInfo implements Parcelable {
    /**
     * Left at 0, Room generates the id on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "dynamic_id")
    private String dynamicId;
    @ColumnInfo(name = "dynamic_type")
    private String dynamicType;
    @ColumnInfo(name = "type")
    private String type;
    @ColumnInfo(name = "audio_id")
    private String audioId;
    @ColumnInfo(name = "audio_name")
    private String audioName;
    @ColumnInfo(name = "author")
    private String author;
    @ColumnInfo(name = "author_id")
    private String authorId;
    @ColumnInfo(name = "audio_path")
    private String audioPath;
    /**
     * Field size maps to column audio_size, so queries must use the column name.
     */
    @ColumnInfo(name = "audio_size")
    private String size;
    @ColumnInfo(name = "duration")
    private String duration;
    @ColumnInfo(name = "cover_path")
    private String coverPath;
    @ColumnInfo(name = "img_height")
    private String imgHeight;
    @ColumnInfo(name = "img_width")
    private String imgWidth;
    @ColumnInfo(name = "lyrics")
    private String lyrics;
    @ColumnInfo(name = "school")
    private String school;
    @ColumnInfo(name = "update_time")
    private long updateTime;

    /**
     * Not persisted, so any value set here is lost on a database round trip but kept in a Parcel.
     */
    @Ignore
    private String typeIdent;
    /**
     * In-memory play flag; not stored by Room and false when a row is loaded.
     */
    @Ignore
    private boolean isPlay;
    /**
     * Still a persisted column although it follows the ignored fields, because field order does
     * not matter to Room.
     */
    @ColumnInfo(name = "charge")
    private String charge;
    @ColumnInfo(name = "trial_duration")
    private String trialDuration;

    /**
     * An empty instance can be built here and then filled through the setters.
     */
    public MusicInfo() {

    }

    public String getAudioId() {
        return audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getCharge() {
        return charge;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDuration() {
        return duration;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public long getId() {
        return id;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getSchool() {
        return school;
    }

    public String getSize() {
        return size;
    }

    public String getTrialDuration() {
        return trialDuration;
    }

    public String getType() {
        return type;
    }

    public String getTypeIdent() {
        return typeIdent;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    /**
     * Pairs with isPlay() rather than the usual getter/setter naming.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTrialDuration(String trialDuration) {
        this.trialDuration = trialDuration;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeIdent(String typeIdent) {
        this.typeIdent = typeIdent;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * No file descriptors are written, so this reports 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes defines the wire format. The Parcel constructor must read the same
     * types in this exact order, or every later field is shifted or misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.dynamicId);
        dest.writeString(this.dynamicType);
        dest.writeString(this.type);
        dest.writeString(this.audioId);
        dest.writeString(this.audioName);
        dest.writeString(this.author);
        dest.writeString(this.authorId);
        dest.writeString(this.audioPath);
        dest.writeString(this.size);
        dest.writeString(this.duration);
        dest.writeString(this.coverPath);
        dest.writeString(this.imgHeight);
        dest.writeString(this.imgWidth);
        dest.writeString(this.lyrics);
        dest.writeString(this.school);
        dest.writeLong(this.updateTime);
        // Ignored fields are written too, so they survive passing between components.
        dest.writeString(this.typeIdent);
        // Parcel has no boolean writer in use here, so the flag goes as byte 1 or 0.
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
        dest.writeString(this.charge);
        dest.writeString(this.trialDuration);
    }

    /**
     * Reads the 21 values in the order writeToParcel wrote them: long id, 15 strings, long
     * updateTime, typeIdent, the play byte, then charge and trialDuration.
     */
    protected MusicInfo(Parcel in) {
        this.id = in.readLong();
        this.dynamicId = in.readString();
        this.dynamicType = in.readString();
        this.type = in.readString();
        this.audioId = in.readString();
        this.audioName = in.readString();
        this.author = in.readString();
        this.authorId = in.readString();
        this.audioPath = in.readString();
        this.size = in.readString();
        this.duration = in.readString();
        this.coverPath = in.readString();
        this.imgHeight = in.readString();
        this.imgWidth = in.readString();
        this.lyrics = in.readString();
        this.school = in.readString();
        this.updateTime = in.readLong();
        this.typeIdent = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for a playing item.
        this.isPlay = in.readByte() != 0;
        this.charge = in.readString();
        this.trialDuration = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, so it must stay
     * public, static and with this name.
     */
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel source) {
            return new MusicInfo(source);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}
