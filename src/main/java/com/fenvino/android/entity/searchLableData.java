/*
 * Result holder for a label search: three aggregate totals kept as Strings, plus a list of
 * serachlableEntity items that each wrap one DynamicInfoBean.
 */
package com.fenvino.android.entity;

import java.util.List;

public class searchLableData {

    private String allDynamicNum;
    private String allThumbNum;
    private String allBrowseNum;
    /**
     * Stays null until setList is called. The list is stored by reference as given, so later
     * changes to it by the caller show through getList.
     */
    private List<serachlableEntity> list;

    public String getAllDynamicNum() {
        return allDynamicNum;
    }

    public String getAllThumbNum() {
        return allThumbNum;
    }

    public String getAllBrowseNum() {
        return allBrowseNum;
    }

    public List<serachlableEntity> getList() {
        return list;
    }

    public void setAllDynamicNum(String allDynamicNum) {
        this.allDynamicNum = allDynamicNum;
    }

    public void setAllThumbNum(String allThumbNum) {
        this.allThumbNum = allThumbNum;
    }

    public void setAllBrowseNum(String allBrowseNum) {
        this.allBrowseNum = allBrowseNum;
    }

    public void setList(List<serachlableEntity> list) {
        this.list = list;
    }
}
