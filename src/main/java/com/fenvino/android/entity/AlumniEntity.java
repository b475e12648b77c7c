package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class AlumniEntity implements Serializable {

    private String labelId;
    private String orgId;
    private String orgType;
    private int level;
    private String orgName;
    private String nextOrgType;
    private String headAvatar;
    private String isAttention;
    private String userId;
    private IdentityEntity capacityInfo;
    private String sortValue;
    private String parants;
    private List<Object> childs;
    private String open;
    private boolean expand;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getNextOrgType() {
        return nextOrgType;
    }

    public void setNextOrgType(String nextOrgType) {
        this.nextOrgType = nextOrgType;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public String getParants() {
        return parants;
    }

    public void setParants(String parants) {
        this.parants = parants;
    }

    public List<Object> getChilds() {
        return childs;
    }

    public void setChilds(List<Object> childs) {
        this.childs = childs;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
