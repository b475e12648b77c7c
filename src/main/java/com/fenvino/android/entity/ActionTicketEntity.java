/*
 * Mutable holder for a ticket record: flat strings at the top level, a nested ActionInfo for the
 * event details, and a UserInfos value taken from MeInfoEntity's nested type. Getters and setters
 * only read and write fields, with no parsing, defaults or checks. Every field is therefore null
 * until set, and flag-like values such as isOfficial stay strings.
 */
package com.fenvino.android.entity;

import com.fenvino.android.entity.MeInfoEntity.UserInfos;

public class ActionTicketEntity {

  private ActionInfo activityInfo;
  private String categoryType;
  private String copywriting;
  private String seatNum;
  private String shareUrl;
  private String tn;
  private String tribeId;
  /**
   * Declared as MeInfoEntity.UserInfos, so any change to that nested type changes what this field
   * can hold.
   */
  private UserInfos userInfo;

  public ActionInfo getActivityInfo() {
    return activityInfo;
  }

  public String getCategoryType() {
    return categoryType;
  }

  public String getCopywriting() {
    return copywriting;
  }

  public String getSeatNum() {
    return seatNum;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public String getTn() {
    return tn;
  }

  public String getTribeId() {
    return tribeId;
  }

  public UserInfos getUserInfo() {
    return userInfo;
  }

  /**
   * Stores the given reference as is; later edits to that ActionInfo are visible through
   * getActivityInfo.
   */
  public void setActivityInfo(ActionInfo activityInfo) {
    this.activityInfo=activityInfo;
  }

  public void setCategoryType(String categoryType) {
    this.categoryType=categoryType;
  }

  public void setCopywriting(String copywriting) {
    this.copywriting=copywriting;
  }

  public void setSeatNum(String seatNum) {
    this.seatNum=seatNum;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl=shareUrl;
  }

  public void setTn(String tn) {
    this.tn=tn;
  }

  public void setTribeId(String tribeId) {
    this.tribeId=tribeId;
  }

  public void setUserInfo(UserInfos userInfo) {
    this.userInfo=userInfo;
  }

  /**
   * Groups location strings (address, city, province, region), time strings and an ImageEntity; as
   * a static nested class it can be created without an outer ActionTicketEntity.
   */
  public static class ActionInfo {
    private String address;
    private String city;
    private String detail;
    private String endTime;
    private ImageEntity image;
    /**
     * Held as a String rather than a boolean, so tests against it must compare text and handle
     * null.
     */
    private String isOfficial;
    private String province;
    private String region;
    /**
     * Start and end times are plain strings with no format enforced here; ordering or parsing is
     * left to callers.
     */
    private String startTime;
    private String title;
    private String type;

    public String getAddress() {
      return address;
    }

    public String getCity() {
      return city;
    }

    public String getDetail() {
      return detail;
    }

    public String getEndTime() {
      return endTime;
    }

    public ImageEntity getImage() {
      return image;
    }

    public String getIsOfficial() {
      return isOfficial;
    }

    public String getProvince() {
      return province;
    }

    public String getRegion() {
      return region;
    }

    public String getStartTime() {
      return startTime;
    }

    public String getTitle() {
      return title;
    }

    public String getType() {
      return type;
    }

    public void setAddress(String address) {
      this.address=address;
    }

    public void setCity(String city) {
      this.city=city;
    }

    public void setDetail(String detail) {
      this.detail=detail;
    }

    public void setEndTime(String endTime) {
      this.endTime=endTime;
    }

    public void setImage(ImageEntity image) {
      this.image=image;
    }

    public void setIsOfficial(String isOfficial) {
      this.isOfficial=isOfficial;
    }

    public void setProvince(String province) {
      this.province=province;
    }

    public void setRegion(String region) {
      this.region=region;
    }

    public void setStartTime(String startTime) {
      this.startTime=startTime;
    }

    public void setTitle(String title) {
      this.title=title;
    }

    public void setType(String type) {
      this.type=type;
    }
  }
}
