/*
 * Describes one search tab: a default-flag string, a description, a search type and that tab's
 * sort options, each stored and returned as given.
 */
package com.fenvino.android.entity;

import java.util.List;

public class SearchTabEntity {
  /**
   * A string, not a boolean; no helper here interprets it.
   */
  private String isDefault;
  private String searchDesc;
  private String searchType;
  /**
   * Same element type as SearchParam.sortEntities, so this list can be passed to
   * SearchParam.setSortEntities, which may then mark its first entry checked.
   */
  private List<SearchEntity.SortEntity> sortList;

  public String getIsDefault() {
        return isDefault;
    }

  public String getSearchDesc() {
        return searchDesc;
    }

  public String getSearchType() {
        return searchType;
    }

  public List<SearchEntity.SortEntity> getSortList() {
        return sortList;
    }

  public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

  public void setSearchDesc(String searchDesc) {
        this.searchDesc = searchDesc;
    }

  public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

  public void setSortList(List<SearchEntity.SortEntity> sortList) {
        this.sortList = sortList;
    }
}
