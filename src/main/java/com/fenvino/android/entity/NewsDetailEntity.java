/*
 * Holds one news item's content, counts, flags, labels, timestamps, author info and cover, and
 * sends the whole item through a Parcel. writeToParcel writes all nineteen fields in a fixed
 * order: strings with writeString, the user info and cover as nested Parcelables, the label
 * strings as a string list and labelList as a generic list. The protected Parcel constructor,
 * reached through CREATOR, reads them in exactly that order. Cover is a small nested Parcelable
 * with its own CREATOR that follows the same write and read pattern.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * description ： 资讯详情信息实体类
 */

public class NewsDetailEntity implements Parcelable{

    private String title;
    private String path;
    private String content;
    /** 点赞数量 */
    private String likeNum;
    /** 评论数量 */
    private String commentNum;
    /** 分享数量 */
    private String shareNum;
    /** 浏览数量 */
    private String browseNum;
    /** 关注标识 */
    private String isAttention;
    /**
     * Sent with writeParcelable, so the nested Cover class must keep its own CREATOR.
     */
    private Cover cover;

    /**
     * Written with writeParcelable, which only compiles if MeInfoEntity.UserInfos implements
     * Parcelable.
     */
    private MeInfoEntity.UserInfos userInfo;
    /** 收藏数量 */
    private String collectNum;
    /** 是否显示数量 */
    private String isReveal;
    /** 点赞标识 */
    private String isLike;
    /** 收藏标识 */
    private String isCollect;
    /** 资讯标签 */
    private List<String> labels;
    /** 创建时间 */
    private String createTime;
    /** 发布时间 */
    private String publishTime;
    /** 内容路径 */
    private String contentPath;
    /** 标签信息*/
    private List<DynamicDetail.Label> labelList;


    /**
     * Used by Android to rebuild an instance; it calls the protected Parcel constructor.
     */
    public static final Creator<NewsDetailEntity> CREATOR = new Creator<NewsDetailEntity>() {
        @Override
        public NewsDetailEntity createFromParcel(Parcel source) {
            return new NewsDetailEntity(source);
        }

        @Override
        public NewsDetailEntity[] newArray(int size) {
            return new NewsDetailEntity[size];
        }
    };

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public Cover getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getIsReveal() {
        return isReveal;
    }

    /**
     * labels is a plain list of strings, separate from the structured labelList; setting one does
     * not fill the other.
     */
    public List<String> getLabels() {
        return labels;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getPath() {
        return path;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getTitle() {
        return title;
    }

    public MeInfoEntity.UserInfos getUserInfo() {
        return userInfo;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsReveal(String isReveal) {
        this.isReveal = isReveal;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserInfo(MeInfoEntity.UserInfos userInfo) {
        this.userInfo = userInfo;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public List<DynamicDetail.Label> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<DynamicDetail.Label> labelList) {
        this.labelList = labelList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are matched by position only. The constructor below must read the same types in
        // this order, and the two nested objects sit between content and likeNum.
        dest.writeString(this.title);
        dest.writeString(this.path);
        dest.writeString(this.content);
        // writeParcelable records the object's class name before its contents, and writes only a
        // null marker when the field is null. That marker lets readParcelable later return null
        // for an unset user or cover.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.cover,flags);
        dest.writeString(this.likeNum);
        dest.writeString(this.commentNum);
        dest.writeString(this.shareNum);
        dest.writeString(this.browseNum);
        dest.writeString(this.isAttention);
        dest.writeString(this.collectNum);
        dest.writeString(this.isReveal);
        dest.writeString(this.isLike);
        dest.writeString(this.isCollect);
        // A null list is written as a null marker, and createStringArrayList turns it back into
        // null rather than an empty list.
        dest.writeStringList(this.labels);
        dest.writeString(this.createTime);
        dest.writeString(this.publishTime);
        dest.writeString(this.contentPath);
        // Label is Serializable, which writeList needs for its elements; null reads back as null.
        dest.writeList(this.labelList);
    }

    /**
     * Empty constructor so that code can create an instance and fill it through the setters.
     */
    public NewsDetailEntity() {
    }

    /**
     * Mirrors writeToParcel step by step. Adding, removing or moving a field on only one side
     * makes every later read pick up the wrong value.
     */
    protected NewsDetailEntity(Parcel in) {
        this.title = in.readString();
        this.path = in.readString();
        this.content = in.readString();
        // The class loader passed here is used to find the class whose name writeParcelable
        // recorded, so that class can be loaded when the object is rebuilt.
        this.userInfo = in.readParcelable(MeInfoEntity.UserInfos.class.getClassLoader());
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this.likeNum = in.readString();
        this.commentNum = in.readString();
        this.shareNum = in.readString();
        this.browseNum = in.readString();
        this.isAttention = in.readString();
        this.collectNum = in.readString();
        this.isReveal = in.readString();
        this.isLike = in.readString();
        this.isCollect = in.readString();
        // Produces a new ArrayList of the written strings, or null if the list was null when
        // written.
        this.labels = in.createStringArrayList();
        this.createTime = in.readString();
        this.publishTime = in.readString();
        this.contentPath = in.readString();
        // readArrayList returns a raw list whose elements are rebuilt using the given class
        // loader. The assignment to the typed field is unchecked, so the element types are known
        // only when the elements are used.
        this.labelList = in.readArrayList(DynamicDetail.Label.class.getClassLoader());
    }

    /**
     * Cover holds an image path and its width and height as three strings. It parcels them in the
     * fixed order path, imgWidth, imgHeight.
     */
    public static class Cover implements Parcelable{
        /** 图片地址 */
        private String path;
        /** 图片宽 */
        private String imgWidth;
        /** 图片高 */
        private String imgHeight;

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public String getPath() {
            return path;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor below reads back in the same path, width, height order; swapping
            // width and height on only one side would silently flip the dimensions.
            dest.writeString(this.path);
            dest.writeString(this.imgWidth);
            dest.writeString(this.imgHeight);
        }

        /**
         * This is Cover's only constructor. Outside this package and its subclasses, instances
         * therefore come from CREATOR.
         */
        protected Cover(Parcel in) {
            this.path = in.readString();
            this.imgWidth = in.readString();
            this.imgHeight = in.readString();
        }

        /**
         * readParcelable locates this field through the class name that writeParcelable recorded,
         * so it must stay public, static and named CREATOR.
         */
        public static final Creator<Cover> CREATOR = new Creator<Cover>() {
            @Override
            public Cover createFromParcel(Parcel source) {
                return new Cover(source);
            }

            @Override
            public Cover[] newArray(int size) {
                return new Cover[size];
            }
        };
    }
}
