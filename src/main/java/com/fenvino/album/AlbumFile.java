/*
 * Describes one media item: its path, thumbnail, mime and media type, bucket, size, dimensions,
 * duration and location, plus its selection flags. It is passed between components as a Parcel,
 * shown as an entry in a multi-type list, and sorted newest first. Identity rests on filePath:
 * equals and hashCode use it whenever it is set. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. original and selectNumber are not in the parcel, so
 * they come back as false and 0 after unparceling.
 */
package com.fenvino.album;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumFile implements Parcelable, Comparable<AlbumFile>, com.chad.library.adapter.base.entity.MultiItemEntity {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 图库选中
     */
    private boolean gallerySelect;
    /**
     * 文件id
     */
    private String fileId;

    /**
     * 封面图片路径
     */
    private String thumbPath;

    /**
     * 文件地址
     */
    private String filePath;

    /**
     * 文件类型
     */
    private String mimeType;

    /**
     * 媒体类型
     */
    private int mediaType;

    /**
     * 相册名称
     */
    private String bucketName;
    /**
     * compareTo orders files by this value, largest first.
     */
    private long addDate;

    private float latitude;

    private float longitude;
    private long size;           //大小
    private int width;
    private int height;
    private long duration;              //视频播放的时间

    /**
     * 选中
     */
    private boolean checked;

    /**
     * 禁用
     */
    private boolean disable;

    /**
     * Defaults to 1. It is returned by both getItemType and getMitemType, so the list adapter can
     * pick a layout for each entry.
     */
    public int itemType = 1;
    /**
     * Public and not parceled, so it is lost when the object crosses a Parcel.
     */
    public int selectNumber;
    private boolean original;


    /**
     * Reads must follow the writeToParcel order exactly, starting with itemType. Any mismatch
     * shifts every later field.
     */
    protected AlbumFile(Parcel in) {
        itemType = in.readInt();
        fileId = in.readString();
        filePath = in.readString();
        bucketName = in.readString();
        mimeType = in.readString();
        addDate = in.readLong();
        latitude = in.readFloat();
        longitude = in.readFloat();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        thumbPath = in.readString();
        mediaType = in.readInt();
        // Each boolean arrives as a single byte, and any non-zero value reads as true.
        checked = in.readByte() != 0;
        disable = in.readByte() != 0;
        gallerySelect = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild objects from a Parcel. newArray returns an array of nulls for
     * the framework to fill.
     */
    public static final Parcelable.Creator<AlbumFile> CREATOR = new Creator<AlbumFile>() {
        @Override
        public AlbumFile createFromParcel(Parcel source) {
            return new AlbumFile(source);
        }

        @Override
        public AlbumFile[] newArray(int size) {
            return new AlbumFile[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Two files with the same non-null path are equal whatever their other fields. If either
        // path is null, this falls back to Object identity.
        if (obj != null && obj instanceof AlbumFile) {
            String objFilePath = ((AlbumFile) obj).getPath();
            if (filePath != null && objFilePath != null) {
                return filePath.equals(objFilePath);
            } else {
                return super.equals(obj);
            }
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // This matches equals: equal paths give equal hashes, and a null path falls back to the
        // identity hash.
        if (filePath != null) {
            return filePath.hashCode();
        } else {
            return super.hashCode();
        }
    }

    /**
     * Leaves every string null, numbers at zero and itemType at 1, for callers to fill in through
     * the setters.
     */
    public AlbumFile() {
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getId() {
        return fileId;
    }

    public void setId(String id) {
        this.fileId = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getMitemType() {
        return itemType;
    }

    public void setMitemType(int mitemType) {
        this.itemType = mitemType;
    }

    public String getPath() {
        return filePath;
    }

    public void setPath(String path) {
        this.filePath = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getmHeight() {
        return height;
    }

    public void setmHeight(int height) {
        this.height = height;
    }

    public int getmWidth() {
        return width;
    }

    public void setmWidth(int width) {
        this.width = width;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isGallerySelect() {
        return gallerySelect;
    }

    public void setGallerySelect(boolean gallerySelect) {
        this.gallerySelect = gallerySelect;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that the Parcel constructor reads back.
        dest.writeInt(itemType);
        dest.writeString(fileId);
        dest.writeString(filePath);
        dest.writeString(bucketName);
        dest.writeString(mimeType);
        dest.writeLong(addDate);
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeString(thumbPath);
        dest.writeInt(mediaType);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        dest.writeByte(disable ? (byte) 1 : (byte) 0);
        dest.writeByte(gallerySelect ? (byte) 1 : (byte) 0);
    }

    //差值可能超出 int 范围，需截断
    @Override
    public int compareTo(AlbumFile another) {
        //为了降序排列
        long diff = another.getAddDate() - getAddDate();
        // A positive result puts this file after another, which gives newest first. The long
        // difference is clamped to plus or minus Integer.MAX_VALUE before the cast. Example:
        // another at 5000000000 and this at 1000000000 gives a diff of 4000000000, so the result
        // is Integer.MAX_VALUE rather than a wrapped negative. Equal dates return 0.
        if (diff > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (diff < -Integer.MAX_VALUE) {
            return -Integer.MAX_VALUE;
        } else {
            return (int) diff;
        }
    }
}
