/*
 * Describes one node of a tree of organizations or users. It extends BaseTreeNode and answers that
 * base type's getLevel and getChilds from its own level and childs fields, so tree-handling code
 * can walk it. The remaining fields are flat values for display: ids, names, an avatar, a sort
 * value and a capacity info object. Because it is Serializable, every non-transient field must
 * hold a serializable value at the moment it is serialized, including the IdentityEntity and the
 * contents of both node lists.
 */
package com.fenvino.android.entity;

import com.fenvino.android.adapter.node.BaseTreeNode;

import java.util.List;

import java.io.Serializable;

public class AlumniEntity extends BaseTreeNode implements Serializable {

    private String labelId;
    private String orgId;
    private String orgType;
    /**
     * Backs the getLevel override, so the depth that tree code sees is only what was set here. It
     * reads 0 when never set, which cannot be told apart from a real top level of 0.
     */
    private int level;
    private String orgName;
    private String nextOrgType;
    private String headAvatar;
    /**
     * isAttention and open are Strings rather than booleans, so which text means true is up to
     * whoever sets and reads them.
     */
    private String isAttention;
    private String userId;
    private IdentityEntity capacityInfo;
    private String sortValue;
    private List<BaseTreeNode> parants;
    /**
     * Returned as the node's children through the getChilds override. It stays null until set, so
     * a tree walk sees null rather than an empty list for a node that was never filled.
     */
    private List<BaseTreeNode> childs;
    private String open;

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

    @Override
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

    public List<BaseTreeNode> getParants() {
        return parants;
    }

    public void setParants(List<BaseTreeNode> parants) {
        this.parants = parants;
    }

    @Override
    public List<BaseTreeNode> getChilds() {
        return childs;
    }

    public void setChilds(List<BaseTreeNode> childs) {
        this.childs = childs;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

}
