/*
 * Wraps a page of address-book data: button and content strings plus two separate lists, iconList
 * and schoolList, both holding AddressBookBean.
 */
package com.fenvino.android.entity;

import java.util.List;

public class AddressBookEntity {

  private String buttonContent;
  private String buttonStatus;
  private String content;
  /**
   * Both lists hold the same node type and are stored by reference, so the same bean can sit in
   * either list; nothing here checks for duplicates or nulls.
   */
  private List<AddressBookBean> iconList;
  private List<AddressBookBean> schoolList;

  public String getButtonContent() {
    return buttonContent;
  }

  public String getButtonStatus() {
    return buttonStatus;
  }

  public String getContent() {
    return content;
  }

  public List<AddressBookBean> getIconList() {
    return iconList;
  }

  public List<AddressBookBean> getSchoolList() {
    return schoolList;
  }

  public void setButtonContent(String buttonContent) {
    this.buttonContent=buttonContent;
  }

  public void setButtonStatus(String buttonStatus) {
    this.buttonStatus=buttonStatus;
  }

  public void setContent(String content) {
    this.content=content;
  }

  public void setIconList(List<AddressBookBean> iconList) {
    this.iconList=iconList;
  }

  public void setSchoolList(List<AddressBookBean> schoolList) {
    this.schoolList=schoolList;
  }
}
