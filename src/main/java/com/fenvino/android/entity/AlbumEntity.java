/*
 * Media item record for an adapter that uses item types; it can also cross an Android Parcel and
 * be sorted. getItemType returns mitemType, which starts as TYPE_IMAGE. writeToParcel and the
 * Parcel constructor move the remaining fields in one shared order, and compareTo orders items by
 * mAddDate with the newest first.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AlbumEntity implements MultiItemEntity, Parcelable , Comparable<AlbumEntity>{


  /**
   * Static accessors for the two type constants; they return the same values as reading TYPE_VIDEO
   * and TYPE_IMAGE directly.
   */
  public static int getTypeVideo() {
    return TYPE_VIDEO;
  }

  public static int getTypeImage() {
    return TYPE_IMAGE;
  }

  /**
   * Source-only retention means the marker is dropped at compile time and has no effect at
   * runtime; it only tags mMediaType.
   */
  @Retention(value = RetentionPolicy.SOURCE)
  public @interface MediaType {

  }
  public static final int TYPE_IMAGE = 1;
  public static final int TYPE_VIDEO = 2;
  /**
   * Public and outside the parcel format, so an item rebuilt from a Parcel always reports
   * TYPE_IMAGE from getItemType, even if it was changed before writing.
   */
  public int mitemType = TYPE_IMAGE;
  private String mPath;
  private String mBucketName;
  private String mMimeType;
  private long mAddDate;
  private float mLatitude;
  private float mLongitude;
  private long mSize;
  private long mDuration;
  private String mThumbPath;
  private @MediaType
  int mMediaType;
  private boolean isChecked;
  private boolean isDisable;
  private String url;
  /**
   * An int rather than a boolean; isUpload() and setUpload pass the number through unchanged.
   */
  private int isUpload;

  @Override
  public int getItemType() {
    return mitemType;
  }

  public String getUrl() {
    return url;
  }

  public long getmAddDate() {
    return mAddDate;
  }

  public String getmBucketName() {
    return mBucketName;
  }

  public long getmDuration() {
    return mDuration;
  }

  public float getmLatitude() {
    return mLatitude;
  }

  public float getmLongitude() {
    return mLongitude;
  }

  public int getmMediaType() {
    return mMediaType;
  }

  public String getmMimeType() {
    return mMimeType;
  }

  public String getmPath() {
    return mPath;
  }

  public long getmSize() {
    return mSize;
  }

  public String getmThumbPath() {
    return mThumbPath;
  }

  public int isUpload() {
    return isUpload;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public boolean isDisable() {
    return isDisable;
  }

  public void setChecked(boolean checked) {
    isChecked=checked;
  }

  public void setDisable(boolean disable) {
    isDisable=disable;
  }

  public void setUpload(int upload) {
    isUpload=upload;
  }

  public void setUrl(String url) {
    this.url=url;
  }

  public void setmAddDate(long mAddDate) {
    this.mAddDate=mAddDate;
  }

  public void setmBucketName(String mBucketName) {
    this.mBucketName=mBucketName;
  }

  public void setmDuration(long mDuration) {
    this.mDuration=mDuration;
  }

  public void setmLatitude(float mLatitude) {
    this.mLatitude=mLatitude;
  }

  public void setmLongitude(float mLongitude) {
    this.mLongitude=mLongitude;
  }

  public void setmMediaType(int mMediaType) {
    this.mMediaType=mMediaType;
  }

  public void setmMimeType(String mMimeType) {
    this.mMimeType=mMimeType;
  }

  public void setmPath(String mPath) {
    this.mPath=mPath;
  }

  public void setmSize(long mSize) {
    this.mSize=mSize;
  }

  public void setmThumbPath(String mThumbPath) {
    this.mThumbPath=mThumbPath;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor reads these fields in exactly this order; the two booleans go as
    // single bytes, 1 for true and 0 for false.
    dest.writeString(this.mPath);
    dest.writeString(this.mBucketName);
    dest.writeString(this.mMimeType);
    dest.writeLong(this.mAddDate);
    dest.writeFloat(this.mLatitude);
    dest.writeFloat(this.mLongitude);
    dest.writeLong(this.mSize);
    dest.writeLong(this.mDuration);
    dest.writeString(this.mThumbPath);
    dest.writeInt(this.mMediaType);
    dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isDisable ? (byte) 1 : (byte) 0);
    dest.writeString(this.url);
    dest.writeInt(this.isUpload);
  }

  public AlbumEntity() {
  }

  /**
   * Mirrors writeToParcel field for field; url and isUpload are read last because they are written
   * last.
   */
  protected AlbumEntity(Parcel in) {
    this.mPath = in.readString();
    this.mBucketName = in.readString();
    this.mMimeType = in.readString();
    this.mAddDate = in.readLong();
    this.mLatitude = in.readFloat();
    this.mLongitude = in.readFloat();
    this.mSize = in.readLong();
    this.mDuration = in.readLong();
    this.mThumbPath = in.readString();
    this.mMediaType = in.readInt();
    this.isChecked = in.readByte() != 0;
    this.isDisable = in.readByte() != 0;
    this.url = in.readString();
    this.isUpload = in.readInt();
  }

  public static final Creator<AlbumEntity> CREATOR = new Creator<AlbumEntity>() {
    @Override
    public AlbumEntity createFromParcel(Parcel source) {
      return new AlbumEntity(source);
    }

    @Override
    public AlbumEntity[] newArray(int size) {
      return new AlbumEntity[size];
    }
  };

  /**
   * Sorts newer items first: subtracting this date from the other date makes a larger mAddDate
   * come earlier. For example, this=100 and o=250 gives 150, a positive result, so this item sorts
   * after o.
   */
  @Override
  public int compareTo(AlbumEntity o) {
    long result = o.getmAddDate() - this.getmAddDate();
    // The long difference is clamped to the range -Integer.MAX_VALUE to Integer.MAX_VALUE so the
    // cast to int keeps the sign instead of wrapping.
    if(result>Integer.MAX_VALUE){
      return Integer.MAX_VALUE;
    }
    if(result<-Integer.MAX_VALUE){
      return -Integer.MAX_VALUE;
    }
    return (int) result;
  }
}
