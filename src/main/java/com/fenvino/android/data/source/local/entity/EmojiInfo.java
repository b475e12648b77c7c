package com.fenvino.android.data.source.local.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Description: 表情数据库实体类
 */
@Entity(tableName = "emoji_info")
public class EmojiInfo {
    /**
     * Left at 0, Room generates a new id on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id;

    /**
     * Sizes are stored as text, so numeric use needs parsing, and a null or non-numeric value must
     * be handled there.
     */
    @ColumnInfo(name = "height")
    public String height;
    @ColumnInfo(name = "width")
    public String width;
    @ColumnInfo(name = "url")
    public String url;
    @ColumnInfo(name = "meme_id")
    public String memeId;

    /**
     * This trio mirrors height, width and url for the dynamic form of the same emoji.
     */
    @ColumnInfo(name = "dynamic_height")
    public String dynamicHeight;
    @ColumnInfo(name = "dynamic_width")
    public String dynamicWidth;
    @ColumnInfo(name = "dynamic_url")
    public String dynamicUrl;
    @ColumnInfo(name = "emoji_desc")
    public String emojiDesc;
    @ColumnInfo(name = "emoji_id")
    public String emojiId;
    @ColumnInfo(name = "emoji_type")
    public String emojiType;
    /**
     * A primitive long, so it reads 0 until set and is never null.
     */
    @ColumnInfo(name = "update_time")
    public long updateTime;
    @ColumnInfo(name = "placeholder")
    public String placeholder;

    public String getDynamicHeight() {
        return dynamicHeight;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public String getDynamicWidth() {
        return dynamicWidth;
    }

    public String getEmojiDesc() {
        return emojiDesc;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public String getEmojiType() {
        return emojiType;
    }

    public String getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getMemeId() {
        return memeId;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public void setDynamicHeight(String dynamicHeight) {
        this.dynamicHeight = dynamicHeight;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public void setDynamicWidth(String dynamicWidth) {
        this.dynamicWidth = dynamicWidth;
    }

    public void setEmojiDesc(String emojiDesc) {
        this.emojiDesc = emojiDesc;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public void setEmojiType(String emojiType) {
        this.emojiType = emojiType;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Setting a nonzero id before insert makes Room use it instead of generating one.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setMemeId(String memeId) {
        this.memeId = memeId;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
