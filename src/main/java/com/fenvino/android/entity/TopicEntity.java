/*
 * Topic record that can be passed between Android components as a Parcelable. The accessors store
 * and return fields unchanged, writeToParcel flattens them in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two sequences must
 * stay aligned field for field. Adding, removing or reordering a write without the matching read
 * shifts every later value into the wrong field or fails at read time.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * topicId	String	false	话题id
 topicName	String	false	话题名称
 coverPath	String	false	头像url
 topicDesc	String	false	话题说明
 heatValue	String	false	推荐指数
 isNewTopic	Boolean	false	是否是新话题
 createTime	String	false	创建时间
 topicProp	String	false	话题属性
 topicType	String	false	话题类型
 headAvatar
 accountNickName
 */
public class TopicEntity implements Parcelable {
    private String topicId;
    private String topicName;
    private String coverPath;
    private String topicDesc;
    private String heatValue;
    /**
     * The only primitive field; it travels through the parcel as a single byte.
     */
    private boolean isNewTopic;
    private String createTime;
    private String topicProp;
    private String topicType;
    private String headAvatar;
    private String accountNickName;
    private IdentityEntity capacityInfo;

    public String getAccountNickName() {
        return accountNickName;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getHeatValue() {
        return heatValue;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicProp() {
        return topicProp;
    }

    public String getTopicType() {
        return topicType;
    }

    public boolean isNewTopic() {
        return isNewTopic;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    public void setNewTopic(boolean newTopic) {
        isNewTopic = newTopic;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicProp(String topicProp) {
        this.topicProp = topicProp;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    /**
     * Zero declares that the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.topicName);
        dest.writeString(this.coverPath);
        dest.writeString(this.topicDesc);
        dest.writeString(this.heatValue);
        // Written as a byte, with true as 1 and false as 0; the constructor treats any non-zero
        // byte as true.
        dest.writeByte(this.isNewTopic ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
        dest.writeString(this.topicProp);
        dest.writeString(this.topicType);
        dest.writeString(this.headAvatar);
        dest.writeString(this.accountNickName);
        // writeValue writes a type tag before the object, so IdentityEntity must be a type Parcel
        // can write this way; a null field is written as a null tag and reads back as null.
        dest.writeValue(this.capacityInfo);
    }

    /**
     * Explicit no-argument constructor, needed because declaring the Parcel constructor removes
     * the implicit one.
     */
    public TopicEntity() {
    }

    protected TopicEntity(Parcel in) {
        this.topicId = in.readString();
        this.topicName = in.readString();
        this.coverPath = in.readString();
        this.topicDesc = in.readString();
        this.heatValue = in.readString();
        this.isNewTopic = in.readByte() != 0;
        this.createTime = in.readString();
        this.topicProp = in.readString();
        this.topicType = in.readString();
        this.headAvatar = in.readString();
        this.accountNickName = in.readString();
        // IdentityEntity's class loader is used so its class can be found when the tagged value is
        // rebuilt; readValue returns Object, hence the cast.
        this.capacityInfo = (IdentityEntity) in.readValue(IdentityEntity.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static field named CREATOR; it rebuilds entities from a
     * parcel and allocates typed arrays for bulk reads.
     */
    public static final Parcelable.Creator<TopicEntity> CREATOR = new Parcelable.Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel source) {
            return new TopicEntity(source);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };
}
