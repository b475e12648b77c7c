/*
 * Tree node carrying organisation, user and display strings that can also be sent through an
 * Android Parcel. It extends BaseTreeNode and overrides getChilds and getLevel to expose its own
 * childs list and level field; the remaining members are strings, flags and references set one by
 * one. writeToParcel and the Parcel constructor must write and read the same fields in the same
 * order, and CREATOR ties them together for Parcelable consumers.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvino.android.adapter.node.BaseTreeNode;

import java.util.List;
import java.util.Map;

public class AddressBookBean extends BaseTreeNode implements Parcelable {

  private String eduStatus;
  private String buttonContext;
  /**
   * Public and starting at 1, so code can set it directly or through setLevel; callers using the
   * BaseTreeNode type get this value from getLevel.
   */
  public int level = 1;
  private String orgId;
  private String orgName;
  private String education;
  private String educationName;
  private String orgType;
  private String nextOrgType;
  private String parentId;
  private String searchTime;
  private String admissionTime;
  private String sortValue;
  private String headAvatar;
  private String isAttention;
  private String userId;
  private IdentityEntity capacityInfo;
  private String appletId;
  private String type;
  private String title;
  private String icon;
  private String url;
  /**
   * parants, childs and param are not part of the parcel format, so an instance rebuilt from a
   * Parcel has all three null, along with capacityInfo.
   */
  private List<BaseTreeNode> parants;
  private List<BaseTreeNode> childs;
  private Map<String, Object> param;
  /**
   * Starts false; setChecked changes it, and the parcel carries it as one byte.
   */
  private boolean checked = false;
  private boolean loading;

  public String getAdmissionTime() {
    return admissionTime;
  }

  public String getAppletId() {
    return appletId;
  }

  public String getButtonContext() {
    return buttonContext;
  }

  public IdentityEntity getCapacityInfo() {
    return capacityInfo;
  }

  /**
   * The raw List return type satisfies the BaseTreeNode override; it hands back the same list
   * given to setChilds, or null if none was set.
   */
  @Override
  public List getChilds() {
    return childs;
  }

  public String getEduStatus() {
    return eduStatus;
  }

  public String getEducation() {
    return education;
  }

  public String getEducationName() {
    return educationName;
  }

  public String getHeadAvatar() {
    return headAvatar;
  }

  public String getIcon() {
    return icon;
  }

  public String getIsAttention() {
    return isAttention;
  }

  @Override
  public int getLevel() {
    return level;
  }

  public String getNextOrgType() {
    return nextOrgType;
  }

  public String getOrgId() {
    return orgId;
  }

  public String getOrgName() {
    return orgName;
  }

  public String getOrgType() {
    return orgType;
  }

  public Map<String, Object> getParam() {
    return param;
  }

  public List<BaseTreeNode> getParants() {
    return parants;
  }

  public String getParentId() {
    return parentId;
  }

  public String getSearchTime() {
    return searchTime;
  }

  public String getSortValue() {
    return sortValue;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public String getUserId() {
    return userId;
  }

  public boolean isChecked() {
    return checked;
  }

  public boolean isLoading() {
    return loading;
  }

  public void setAdmissionTime(String admissionTime) {
    this.admissionTime=admissionTime;
  }

  public void setAppletId(String appletId) {
    this.appletId=appletId;
  }

  public void setButtonContext(String buttonContext) {
    this.buttonContext=buttonContext;
  }

  public void setCapacityInfo(IdentityEntity capacityInfo) {
    this.capacityInfo=capacityInfo;
  }

  public void setChecked(boolean checked) {
    this.checked=checked;
  }

  public void setChilds(List<BaseTreeNode> childs) {
    this.childs=childs;
  }

  public void setEduStatus(String eduStatus) {
    this.eduStatus=eduStatus;
  }

  public void setEducation(String education) {
    this.education=education;
  }

  public void setEducationName(String educationName) {
    this.educationName=educationName;
  }

  public void setHeadAvatar(String headAvatar) {
    this.headAvatar=headAvatar;
  }

  public void setIcon(String icon) {
    this.icon=icon;
  }

  public void setIsAttention(String isAttention) {
    this.isAttention=isAttention;
  }

  public void setLevel(int level) {
    this.level=level;
  }

  public void setLoading(boolean loading) {
    this.loading=loading;
  }

  public void setNextOrgType(String nextOrgType) {
    this.nextOrgType=nextOrgType;
  }

  public void setOrgId(String orgId) {
    this.orgId=orgId;
  }

  public void setOrgName(String orgName) {
    this.orgName=orgName;
  }

  public void setOrgType(String orgType) {
    this.orgType=orgType;
  }

  public void setParam(Map<String, Object> param) {
    this.param=param;
  }

  public void setParants(List<BaseTreeNode> parants) {
    this.parants=parants;
  }

  public void setParentId(String parentId) {
    this.parentId=parentId;
  }

  public void setSearchTime(String searchTime) {
    this.searchTime=searchTime;
  }

  public void setSortValue(String sortValue) {
    this.sortValue=sortValue;
  }

  public void setTitle(String title) {
    this.title=title;
  }

  public void setType(String type) {
    this.type=type;
  }

  public void setUrl(String url) {
    this.url=url;
  }

  public void setUserId(String userId) {
    this.userId=userId;
  }

  /**
   * The empty constructor leaves level at 1, checked false and every reference null.
   */
  public AddressBookBean() {
  }

  @Override
  public int describeContents() {
    // Zero tells the Parcelable framework that no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // level goes first and every later field follows in a fixed order. The Parcel constructor
    // reads them back in this same order, so adding, removing or moving a write here needs the
    // matching change there, or fields shift and receive wrong values.
    dest.writeInt(this.level);
    dest.writeString(this.eduStatus);
    dest.writeString(this.buttonContext);
    dest.writeString(this.orgId);
    dest.writeString(this.orgName);
    dest.writeString(this.education);
    dest.writeString(this.educationName);
    dest.writeString(this.orgType);
    dest.writeString(this.nextOrgType);
    dest.writeString(this.parentId);
    dest.writeString(this.searchTime);
    dest.writeString(this.admissionTime);
    dest.writeString(this.sortValue);
    dest.writeString(this.headAvatar);
    dest.writeString(this.isAttention);
    dest.writeString(this.userId);
    // Booleans are written as one byte each, 1 for true and 0 for false; the reader treats any
    // nonzero byte as true.
    dest.writeByte(this.loading ? (byte) 1 : (byte) 0);
    dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    // appletId and the four fields after it come after the two flag bytes, so their position
    // depends on both bytes being written first.
    dest.writeString(this.appletId);
    dest.writeString(this.type);
    dest.writeString(this.title);
    dest.writeString(this.icon);
    dest.writeString(this.url);
  }

  /**
   * Reads fields back in the order writeToParcel wrote them; the field initializers for level and
   * checked run first but are overwritten by the parcel values.
   */
  protected AddressBookBean(Parcel in) {
    this.level=in.readInt();
    this.eduStatus=in.readString();
    this.buttonContext=in.readString();
    this.orgId=in.readString();
    this.orgName=in.readString();
    this.education=in.readString();
    this.educationName=in.readString();
    this.orgType=in.readString();
    this.nextOrgType=in.readString();
    this.parentId=in.readString();
    this.searchTime=in.readString();
    this.admissionTime=in.readString();
    this.sortValue=in.readString();
    this.headAvatar=in.readString();
    this.isAttention=in.readString();
    this.userId=in.readString();
    this.loading=in.readByte() != 0;
    this.checked=in.readByte() != 0;
    this.appletId=in.readString();
    this.type=in.readString();
    this.title=in.readString();
    this.icon=in.readString();
    this.url=in.readString();
  }

  /**
   * Used by Parcel readers to rebuild single instances through the protected constructor and to
   * allocate typed arrays; newArray only sizes the array, and its slots start null.
   */
  public static final Creator<AddressBookBean> CREATOR = new Creator<AddressBookBean>() {
    @Override
    public AddressBookBean createFromParcel(Parcel source) {
      return new AddressBookBean(source);
    }

    @Override
    public AddressBookBean[] newArray(int size) {
      return new AddressBookBean[size];
    }
  };
}
