/*
 * Models one page of a list response: a pagingParam string, a list of DynamicInfoBean records from
 * MainRecycDataEntity, and a list of Insertion blocks. Each Insertion holds its items in two ways:
 * directly in insertionDataList, or in InsertionTopic pages that each hold their own InsertionInfo
 * list. InsertionInfo mixes post, audio, topic and author fields in one flat class. There is no
 * logic beyond get and set, and every list can be null except an InsertionTopic's topicOneList.
 */
package com.fenvino.android.entity;

import java.util.ArrayList;
import java.util.List;

public class MainRecycEntity{


    /**
     * Kept as an opaque String; nothing here parses it or derives it from the list contents.
     */
    private String pagingParam;
    /**
     * Holds the same bean type that MainRecycDataEntity wraps, so records from this list can be
     * set on a wrapper without conversion.
     */
    private List<MainRecycDataEntity.DynamicInfoBean> dynamicList;
    /**
     * Stored separately from dynamicList; nothing in these classes merges the two lists or orders
     * them by position.
     */
    private List<Insertion> insertions;



    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<MainRecycDataEntity.DynamicInfoBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<MainRecycDataEntity.DynamicInfoBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public List<Insertion> getInsertions() {
        return insertions;
    }

    public void setInsertions(List<Insertion> insertions) {
        this.insertions = insertions;
    }

    /**
     * An insertion block. position, like every other scalar here, is a String, and no code in this
     * file converts it to a number or checks it against dynamicList.
     */
    public static class Insertion {
        private String partId;
        private String position;
        private String insertionType;
        private String insertionDesc;
        /**
         * Items held directly on the block, with no paging fields of their own.
         */
        private List<InsertionInfo> insertionDataList;
        /**
         * Paged groups of items, each InsertionTopic having its own page and pageCount strings and
         * its own InsertionInfo list.
         */
        private List<InsertionTopic> localTopics;

        public String getPartId() {
            return partId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getInsertionType() {
            return insertionType;
        }

        public void setInsertionType(String insertionType) {
            this.insertionType = insertionType;
        }

        public String getInsertionDesc() {
            return insertionDesc;
        }

        public void setInsertionDesc(String insertionDesc) {
            this.insertionDesc = insertionDesc;
        }

        public List<InsertionInfo> getInsertionDataList() {
            return insertionDataList;
        }

        public void setInsertionDataList(List<InsertionInfo> insertionDataList) {
            this.insertionDataList = insertionDataList;
        }

        public List<InsertionTopic> getLocalTopics() {
            return localTopics;
        }

        public void setLocalTopics(List<InsertionTopic> localTopics) {
            this.localTopics = localTopics;
        }
    }

    /**
     * One page of topic items; page and pageCount are Strings and are never compared or parsed
     * here.
     */
    public static class InsertionTopic {
        private String page;
        private String pageCount;
        /**
         * Starts as an empty ArrayList, so getTopicOneList returns a non-null list unless
         * setTopicOneList was given null.
         */
        private List<InsertionInfo> topicOneList = new ArrayList<>();


        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public List<InsertionInfo> getTopicOneList() {
            return topicOneList;
        }

        public void setTopicOneList(List<InsertionInfo> topicOneList) {
            this.topicOneList = topicOneList;
        }
    }

    /**
     * One flat item that can describe a post, a song, a topic or an author, since it has fields
     * for all of them; every field is a String except capacityInfo.
     */
    public static class InsertionInfo {
        private String dynamicId;
        private String title;
        private String audioPath;
        private String singer;
        private String path;
        private String songName;
        private String coverPath;
        private String priority;
        private String topicId;
        private String topicName;
        private String topicProp;
        private IdentityEntity capacityInfo;
        private String accountNickName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Declared after its getter and setter, which Java allows because field order inside a
         * class does not limit where the field can be used.
         */
        private String userId;
        private String playNum;
        private String browseNum;
        private String headAvatar;


        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTopicProp() {
            return topicProp;
        }

        public void setTopicProp(String topicProp) {
            this.topicProp = topicProp;
        }
    }
}
