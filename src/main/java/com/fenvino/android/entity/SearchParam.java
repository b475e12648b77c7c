/*
 * Collects the inputs of one search request: keyword, search type, paging token, page number, page
 * size and sort options. Two getters compute their result: getPagingParam replaces an empty token
 * with "0", and getSortType derives its value from the checked entry in sortEntities.
 * setSortEntities keeps the first non-empty list it receives and makes sure one entry is checked,
 * so that getSortType can find it.
 */
package com.fenvino.android.entity;

import java.util.Iterator;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class SearchParam {

    private String keyword;
    private String searchType;
    private String pagingParam;

    /**
     * pageNum and pageSize are ints and start at 0 until set.
     */
    private int pageNum;
    private int pageSize;
    private String sortType;
    private List<SearchEntity.SortEntity> sortEntities;


    public SearchParam() {
        // Starts the token at "0", so a fresh request has a paging value before setPagingParam is
        // ever called.
        pagingParam = "0";
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPagingParam() {
        // When StringUtils.isTrimEmpty reports the token empty, the field itself is reset to "0",
        // so this getter changes state and later calls return "0" as well.
        if (StringUtils.isTrimEmpty(pagingParam)) {
            pagingParam = "0";
        }
        return pagingParam;
    }

    public String getSearchType() {
        return searchType;
    }

    public List<SearchEntity.SortEntity> getSortEntities() {
        return sortEntities;
    }

    public String getSortType() {
        // Entries A, B (checked) and C give B's type; with none checked, A's; with a null or empty
        // list, the empty string.
        if (sortEntities != null && sortEntities.size() > 0) {
            for (SearchEntity.SortEntity sortEntity : sortEntities) {
                if (sortEntity.isChecked()) {
                    return sortEntity.getSortType();
                }
            }
            return sortEntities.get(0).getSortType();
        } else {
            return "";
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSortEntities(List<SearchEntity.SortEntity> sortEntities) {
        // Since && binds tighter than ||, this replaces the list when none is held, or when the
        // held one is empty and the new one is non-null; once a non-empty list is held, later
        // lists are ignored.
        if (this.sortEntities == null || (this.sortEntities.size() == 0) && sortEntities != null) {
            this.sortEntities = sortEntities;
        }
        // Only the first element is marked, and only when no entry is already checked; the list is
        // the caller's own object, so the caller sees the change too.
        if (this.sortEntities != null && this.sortEntities.size() > 0) {
            boolean hasChecked = false;
            Iterator<SearchEntity.SortEntity> iterator = this.sortEntities.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isChecked()) {
                    hasChecked = true;
                    break;
                }
            }
            // default to the first sort option when none is checked
            if (!hasChecked) {
                this.sortEntities.get(0).setChecked(true);
            }
        }
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
