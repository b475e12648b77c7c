/*
 * Holds an ad configuration: top-level status strings, a LatestData block with its own AdRes list
 * and time window, and a separate top-level openadsList of AdRes. The same AdRes type serves both
 * lists, so a change to AdRes fields affects both. All members are plain strings or lists stored
 * by reference, with no parsing or validation.
 */
package com.fenvino.android.entity;

import java.util.List;

public class AdEntity {

  /**
   * 最近1次更新时间
   */
  private String lastUpdateTime;
  /**
   * 是否有效
   */
  private String isEffective;
  /**
   * 最新的广告内容配置
   */
  private LatestData latestData;
  /**
   * 广告列表
   */
  private List<AdRes> openadsList;

  /**
   * Returns the raw string with no conversion to boolean, so callers decide which text counts as
   * effective.
   */
  public String getIsEffective() {
    return isEffective;
  }

  public String getLastUpdateTime() {
    return lastUpdateTime;
  }

  public LatestData getLatestData() {
    return latestData;
  }

  public List<AdRes> getOpenadsList() {
    return openadsList;
  }

  public void setIsEffective(String isEffective) {
    this.isEffective=isEffective;
  }

  public void setLastUpdateTime(String lastUpdateTime) {
    this.lastUpdateTime=lastUpdateTime;
  }

  public void setLatestData(LatestData latestData) {
    this.latestData=latestData;
  }

  public void setOpenadsList(List<AdRes> openadsList) {
    this.openadsList=openadsList;
  }

  /**
   * Carries its own start, end and latest time strings alongside configId and showRule; none of
   * them are compared or checked against each other here.
   */
  public static class LatestData {

    /**
     * A second list of AdRes beside the outer openadsList; the two are independent fields and
     * nothing keeps them in step.
     */
    private List<AdRes> adList;
    private String configId;
    private String endTime;
    private String latestTime;
    private String showRule;
    private String startTime;

    public List<AdRes> getAdList() {
      return adList;
    }

    public String getConfigId() {
      return configId;
    }

    public String getEndTime() {
      return endTime;
    }

    public String getLatestTime() {
      return latestTime;
    }

    public String getShowRule() {
      return showRule;
    }

    public String getStartTime() {
      return startTime;
    }

    public void setAdList(List<AdRes> adList) {
      this.adList=adList;
    }

    public void setConfigId(String configId) {
      this.configId=configId;
    }

    public void setEndTime(String endTime) {
      this.endTime=endTime;
    }

    public void setLatestTime(String latestTime) {
      this.latestTime=latestTime;
    }

    public void setShowRule(String showRule) {
      this.showRule=showRule;
    }

    public void setStartTime(String startTime) {
      this.startTime=startTime;
    }
  }

  /**
   * Keeps every setting as a String, including numeric-looking ones such as duration and weight. A
   * caller that ranks or times ads must parse them and cope with null.
   */
  public static class AdRes {

    /**
     * 广告类型
     */
    private String adType;
    /**
     * 广告停留时长
     */
    private String duration;
    /**
     * 是否可以跳过广告
     */
    private String isSkip;
    /**
     * 跳转类型
     */
    private String jumpType;
    /**
     * 点击广告跳转地址
     */
    private String jumpUrl;
    /**
     * 广告本地地址
     */
    private String localUrl;
    /**
     * 广告展示的具体位置
     */
    private String position;
    /**
     * 显示窗口大小
     */
    private String showType;
    /**
     * 广告地址
     */
    private String url;
    /**
     * 权重
     */
    private String weight;


    public String getAdType() {
      return adType;
    }

    public String getDuration() {
      return duration;
    }

    public String getIsSkip() {
      return isSkip;
    }

    public String getJumpType() {
      return jumpType;
    }

    public String getJumpUrl() {
      return jumpUrl;
    }

    /**
     * localUrl and url are separate fields; setting one never fills in the other.
     */
    public String getLocalUrl() {
      return localUrl;
    }

    public String getPosition() {
      return position;
    }

    public String getShowType() {
      return showType;
    }

    public String getUrl() {
      return url;
    }

    public String getWeight() {
      return weight;
    }

    public void setAdType(String adType) {
      this.adType=adType;
    }

    public void setDuration(String duration) {
      this.duration=duration;
    }

    public void setIsSkip(String isSkip) {
      this.isSkip=isSkip;
    }

    public void setJumpType(String jumpType) {
      this.jumpType=jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
      this.jumpUrl=jumpUrl;
    }

    public void setLocalUrl(String localUrl) {
      this.localUrl=localUrl;
    }

    public void setPosition(String position) {
      this.position=position;
    }

    public void setShowType(String showType) {
      this.showType=showType;
    }

    public void setUrl(String url) {
      this.url=url;
    }

    /**
     * Stored without a range check; any text, including empty or negative values, is accepted.
     */
    public void setWeight(String weight) {
      this.weight=weight;
    }
  }
}
