/*
 * Holds paths, name, size, dimensions and mime type for an image, plus two video paths and a
 * needCompress flag, and can be passed between Android components as a Parcelable. writeToParcel
 * writes eleven Strings and then one byte for needCompress, and the Parcel constructor reads them
 * back in the same order; CREATOR calls that constructor when a parcel is unpacked. Parcel reads
 * by position, not by name, so the two sequences must stay in step.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishImageEntity implements Parcelable {

    /**
     * Leaves every String null and needCompress false, for building an entity through setters
     * rather than from a parcel.
     */
    public PublishImageEntity() {
    }


    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates an array
     * of the given size holding nulls.
     */
    public static final Creator<PublishImageEntity> CREATOR = new Creator<PublishImageEntity>() {
        @Override
        public PublishImageEntity createFromParcel(Parcel in) {
            return new PublishImageEntity(in);
        }

        @Override
        public PublishImageEntity[] newArray(int size) {
            return new PublishImageEntity[size];
        }
    };

    @Override
    public String toString() {
        // Prints only six fields; id, orgLocalPath, both video paths, mimeType and needCompress do
        // not appear in this output.
        return "PublishImageEntity{" +
                "imgName='" + imgName + '\'' +
                ", path='" + path + '\'' +
                ", localPath='" + localPath + '\'' +
                ", size='" + size + '\'' +
                ", imgHeight='" + imgHeight + '\'' +
                ", imgWidth='" + imgWidth + '\'' +
                '}';
    }


    /**
     * 图片ID
     */
    private String id;


    /**
     * 原始的本地图片路径
     */
    private String orgLocalPath;

    /**
     * 图片名称
     */
    private String imgName;

    private String path;

    private String localPath;

    private String videoPath;

    private String videoLocalPath;


    /**
     * 文件大小
     */
    private String size;
    /**
     * 文件高
     */
    private String imgHeight;
    /**
     * 文件宽
     */
    private String imgWidth;


    /**
     * 文件的类型
     */
    private String mimeType;

    /**
     * 文件是否需要压缩，默认为false
     */
    private boolean needCompress;


    /**
     * Must read in exactly the order writeToParcel writes. A new field has to go at the same
     * position in both methods, or every field after it is read from the wrong slot.
     */
    protected PublishImageEntity(Parcel in) {
        id = in.readString();
        orgLocalPath = in.readString();
        imgName = in.readString();
        path = in.readString();
        localPath = in.readString();
        videoPath = in.readString();
        videoLocalPath = in.readString();
        size = in.readString();
        imgHeight = in.readString();
        imgWidth = in.readString();
        mimeType = in.readString();
        // The flag travels as a byte: true is written as 1 and false as 0, and on reading any
        // nonzero byte becomes true.
        needCompress = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOrgLocalPath() {
        return orgLocalPath;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public void setOrgLocalPath(String orgLocalPath) {
        this.orgLocalPath = orgLocalPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and a byte, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orgLocalPath);
        dest.writeString(imgName);
        dest.writeString(path);
        dest.writeString(localPath);
        dest.writeString(videoPath);
        dest.writeString(videoLocalPath);
        dest.writeString(size);
        dest.writeString(imgHeight);
        dest.writeString(imgWidth);
        dest.writeString(mimeType);
        dest.writeByte((byte) (needCompress ? 1 : 0));
    }
}
