/*
 * Plain data holders for meme and emoji content: one meme's info, its publisher, a list of emoji
 * items and two string flags, plus nested item, image and add-request types. Only EmojiBean and
 * EmojiImage implement Parcelable, and an EmojiBean carries its two EmojiImage objects inside its
 * own parcel. Every value starts null, zero or false until a setter runs, and no method checks or
 * links fields to each other. Sizes and flags are held as strings, so callers must parse or
 * compare the text themselves.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Not Parcelable itself, so only its EmojiBean items (and their images) can be written to a Parcel
 * directly; the meme info and publisher stay behind.
 */
public class EmojiEntity {

    private MemeInfo memeInfo;
    /**
     * Null until setPublishUser runs; the getter returns the stored object itself, so edits
     * through it change this entity.
     */
    private UserInfo.UserBase publishUser;

    public UserInfo.UserBase getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(UserInfo.UserBase publishUser) {
        this.publishUser = publishUser;
    }

    /**
     * The getter returns this same list object, not a copy, so adding or removing items through it
     * changes the entity; null until set.
     */
    private List<EmojiBean> emojiList;
    /**
     * Held as text, not a boolean, so callers compare string values; it is a separate field from
     * MemeInfo.isCollection and nothing keeps the two equal.
     */
    private String isCollection;
    private String isReveal;

    public String getIsReveal() {
        return isReveal;
    }

    public void setIsReveal(String isReveal) {
        this.isReveal = isReveal;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }



    public MemeInfo getMemeInfo() {
        return memeInfo;
    }

    public void setMemeInfo(MemeInfo memeInfo) {
        this.memeInfo = memeInfo;
    }

    public List<EmojiBean> getEmojiList() {
        return emojiList;
    }

    public void setEmojiList(List<EmojiBean> emojiList) {
        this.emojiList = emojiList;
    }

    /**
     * Five string fields with getters and setters only; none is parsed or checked, and each starts
     * null.
     */
    public static class MemeInfo {

        private String memeId;
        private String memeName;
        private String memeIcon;
        private String memeDesc;
        private String isCollection;

        public String getMemeId() {
            return memeId;
        }

        public void setMemeId(String memeId) {
            this.memeId = memeId;
        }

        public String getMemeName() {
            return memeName;
        }

        public void setMemeName(String memeName) {
            this.memeName = memeName;
        }

        public String getMemeIcon() {
            return memeIcon;
        }

        public void setMemeIcon(String memeIcon) {
            this.memeIcon = memeIcon;
        }

        public String getMemeDesc() {
            return memeDesc;
        }

        public void setMemeDesc(String memeDesc) {
            this.memeDesc = memeDesc;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }
    }

    /**
     * Each field is written to and read from a Parcel in one fixed order; adding a field means
     * adding it at the same position in writeToParcel and in the Parcel constructor.
     */
    public static class EmojiBean implements Parcelable {

        private String emojiId;
        private String emojiType;
        /**
         * Width and height as strings; nothing ties them to the width and hight stored inside
         * dynamicImg, so the two sets can differ.
         */
        private String dynamicWidth;
        private String memeId;
        private String emojiDesc;
        private String placeholder;
        private String dynamicUrl;
        private String dynamicHight;
        /**
         * Nested image objects; either may be null, which the Parcel write and read both carry
         * through.
         */
        private EmojiImage staticImg;

        private EmojiImage dynamicImg;
        private String section;
        private long updateTime;
        /**
         * Starts false for a new bean and is carried through the Parcel, so a selection survives
         * being passed between components.
         */
        private boolean checked = false;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getEmojiId() {
            return emojiId;
        }

        public void setEmojiId(String emojiId) {
            this.emojiId = emojiId;
        }

        public String getEmojiType() {
            return emojiType;
        }

        public void setEmojiType(String emojiType) {
            this.emojiType = emojiType;
        }

        public String getDynamicWidth() {
            return dynamicWidth;
        }

        public void setDynamicWidth(String dynamicWidth) {
            this.dynamicWidth = dynamicWidth;
        }

        public String getMemeId() {
            return memeId;
        }

        public void setMemeId(String memeId) {
            this.memeId = memeId;
        }

        public String getEmojiDesc() {
            return emojiDesc;
        }

        public void setEmojiDesc(String emojiDesc) {
            this.emojiDesc = emojiDesc;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public String getDynamicUrl() {
            return dynamicUrl;
        }

        public void setDynamicUrl(String dynamicUrl) {
            this.dynamicUrl = dynamicUrl;
        }

        public String getDynamicHight() {
            return dynamicHight;
        }

        public void setDynamicHight(String dynamicHight) {
            this.dynamicHight = dynamicHight;
        }

        public EmojiImage getStaticImg() {
            return staticImg;
        }

        public void setStaticImg(EmojiImage staticImg) {
            this.staticImg = staticImg;
        }

        public EmojiImage getDynamicImg() {
            return dynamicImg;
        }

        public void setDynamicImg(EmojiImage dynamicImg) {
            this.dynamicImg = dynamicImg;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here is the wire format: eight strings, two images, section, updateTime, then
            // checked; the Parcel constructor must read the same sequence.
            dest.writeString(this.emojiId);
            dest.writeString(this.emojiType);
            dest.writeString(this.dynamicWidth);
            dest.writeString(this.memeId);
            dest.writeString(this.emojiDesc);
            dest.writeString(this.placeholder);
            dest.writeString(this.dynamicUrl);
            dest.writeString(this.dynamicHight);
            // writeParcelable records the object's class before its content, so the reader can
            // rebuild it, and a null image is written as null.
            dest.writeParcelable(this.staticImg, flags);
            dest.writeParcelable(this.dynamicImg, flags);
            dest.writeString(this.section);
            dest.writeLong(this.updateTime);
            // A Parcel has no boolean write here, so checked is sent as byte 1 or 0.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        /**
         * Leaves all strings and images null, updateTime 0 and checked false.
         */
        public EmojiBean() {
        }

        /**
         * Reads values back in exactly the order writeToParcel wrote them; reading any one out of
         * turn shifts every later field onto the wrong data.
         */
        protected EmojiBean(Parcel in) {
            this.emojiId = in.readString();
            this.emojiType = in.readString();
            this.dynamicWidth = in.readString();
            this.memeId = in.readString();
            this.emojiDesc = in.readString();
            this.placeholder = in.readString();
            this.dynamicUrl = in.readString();
            this.dynamicHight = in.readString();
            // The class loader lets readParcelable find the EmojiImage class named in the parcel.
            this.staticImg = in.readParcelable(EmojiImage.class.getClassLoader());
            this.dynamicImg = in.readParcelable(EmojiImage.class.getClassLoader());
            this.section = in.readString();
            this.updateTime = in.readLong();
            // Any nonzero byte reads back as true, so the 1 written for a checked bean restores
            // true.
            this.checked = in.readByte() != 0;
        }

        /**
         * The framework looks up this public static field by name to rebuild beans;
         * createFromParcel hands off to the Parcel constructor, and newArray returns an array
         * whose slots are all null.
         */
        public static final Creator<EmojiBean> CREATOR = new Creator<EmojiBean>() {
            @Override
            public EmojiBean createFromParcel(Parcel source) {
                return new EmojiBean(source);
            }

            @Override
            public EmojiBean[] newArray(int size) {
                return new EmojiBean[size];
            }
        };
    }

    /**
     * Three strings, each null until set; used as the static and dynamic images of an EmojiBean.
     */
    public static class EmojiImage implements Parcelable {

        private String width;
        private String hight;
        private String url;

        public String getHight() {
            return hight;
        }

        public void setHight(String hight) {
            this.hight = hight;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as width, hight, url; the Parcel constructor reads the same three in this
            // order.
            dest.writeString(this.width);
            dest.writeString(this.hight);
            dest.writeString(this.url);
        }

        public EmojiImage() {
        }

        protected EmojiImage(Parcel in) {
            this.width = in.readString();
            this.hight = in.readString();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<EmojiImage> CREATOR = new Parcelable.Creator<EmojiImage>() {
            @Override
            public EmojiImage createFromParcel(Parcel source) {
                return new EmojiImage(source);
            }

            @Override
            public EmojiImage[] newArray(int size) {
                return new EmojiImage[size];
            }
        };
    }


    /**
     * Not Parcelable; holds static and dynamic icon URLs and sizes as flat string fields rather
     * than as EmojiImage objects.
     */
    public static class EmojiAddBean {

        private String emojiId;
        private String emojiType;
        private String dynamicIcon;
        private String dynamicWidth;
        private String dynamicHight;
        private String staticIcon;
        private String staticWidth;
        private String staticHight;

        public String getDynamicHight() {
            return dynamicHight;
        }

        public void setDynamicHight(String dynamicHight) {
            this.dynamicHight = dynamicHight;
        }

        public String getDynamicIcon() {
            return dynamicIcon;
        }

        public void setDynamicIcon(String dynamicIcon) {
            this.dynamicIcon = dynamicIcon;
        }

        public String getDynamicWidth() {
            return dynamicWidth;
        }

        public void setDynamicWidth(String dynamicWidth) {
            this.dynamicWidth = dynamicWidth;
        }

        public String getEmojiId() {
            return emojiId;
        }

        public void setEmojiId(String emojiId) {
            this.emojiId = emojiId;
        }

        public String getEmojiType() {
            return emojiType;
        }

        public void setEmojiType(String emojiType) {
            this.emojiType = emojiType;
        }

        public String getStaticHight() {
            return staticHight;
        }

        public void setStaticHight(String staticHight) {
            this.staticHight = staticHight;
        }

        public String getStaticIcon() {
            return staticIcon;
        }

        public void setStaticIcon(String staticIcon) {
            this.staticIcon = staticIcon;
        }

        public String getStaticWidth() {
            return staticWidth;
        }

        public void setStaticWidth(String staticWidth) {
            this.staticWidth = staticWidth;
        }
    }

    /**
     * String constants "0" and "1"; compare them with equals, since they are text, not numbers.
     */
    public static final String EMOJI_STATIC = "0";
    public static final String EMOJI_GIF = "1";
}
