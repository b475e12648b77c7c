/*
 * Holds one page of list results: a pagingParam string next to a rows list of ActionTicketBean
 * entries, each a flat set of strings plus a poster image. Nothing here fetches or advances pages;
 * the class only stores what is set.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ActionTicketListEntity {


  /**
   * Opaque to the shown code: it is stored and returned untouched and never read inside this
   * class.
   */
  private String pagingParam;
  /**
   * Null until setRows is called, so callers see an unset page as null and an empty page as an
   * empty list.
   */
  private List<ActionTicketBean> rows;

  public String getPagingParam() {
    return pagingParam;
  }

  public List<ActionTicketBean> getRows() {
    return rows;
  }

  public void setPagingParam(String pagingParam) {
    this.pagingParam=pagingParam;
  }

  public void setRows(List<ActionTicketBean> rows) {
    this.rows=rows;
  }

  public static class ActionTicketBean {


    private String address;
    private String dynamicId;
    private String endTime;
    /**
     * isEnd and isOfficial are Strings, not booleans, so their values are whatever text was set.
     */
    private String isEnd;
    private String isOfficial;
    private String officialIcon;
    private ImageEntity poster;
    private String startTime;
    private String title;

    public String getAddress() {
      return address;
    }

    public String getDynamicId() {
      return dynamicId;
    }

    public String getEndTime() {
      return endTime;
    }

    public String getIsEnd() {
      return isEnd;
    }

    public String getIsOfficial() {
      return isOfficial;
    }

    public String getOfficialIcon() {
      return officialIcon;
    }

    public ImageEntity getPoster() {
      return poster;
    }

    public String getStartTime() {
      return startTime;
    }

    public String getTitle() {
      return title;
    }

    public void setAddress(String address) {
      this.address=address;
    }

    public void setDynamicId(String dynamicId) {
      this.dynamicId=dynamicId;
    }

    public void setEndTime(String endTime) {
      this.endTime=endTime;
    }

    public void setIsEnd(String isEnd) {
      this.isEnd=isEnd;
    }

    public void setIsOfficial(String isOfficial) {
      this.isOfficial=isOfficial;
    }

    public void setOfficialIcon(String officialIcon) {
      this.officialIcon=officialIcon;
    }

    public void setPoster(ImageEntity poster) {
      this.poster=poster;
    }

    public void setStartTime(String startTime) {
      this.startTime=startTime;
    }

    public void setTitle(String title) {
      this.title=title;
    }
  }
}
