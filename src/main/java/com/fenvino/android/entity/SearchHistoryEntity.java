/*
 * Holds one search-history entry as six independent string fields with plain accessors; no setter
 * checks or trims its input.
 */
package com.fenvino.android.entity;

public class SearchHistoryEntity {
    /**
     * keyword and searchKeyword are separate fields; setting one leaves the other as it was.
     */
    private String keyword;
    private String searchId;
    private String searchKeyword;
    private String searchTerm;
    private String topicId;
    private String topicName;

    public String getKeyword() {
        return keyword;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public String toString() {
        // Prints only searchKeyword and searchId, so two entries that differ in keyword,
        // searchTerm or the topic fields print the same; a null field prints as the text null.
        return "SearchHistoryEntity{" +
                "searchKeyword='" + searchKeyword + '\'' +
                ", searchId='" + searchId + '\'' +
                '}';
    }
}
