/*
 * Represents one category section that may carry any mix of content. Besides titles, styles,
 * images and a total count, it can hold lists of banners, applets, musicians, news, intentions,
 * activities, space data and tasks, plus policy, industry-index and develop-index blocks. Each
 * kind has its own field and often its own nested type, and nothing checks which are set, so a
 * reader must treat any of them as possibly null. Fields sit in two groups, one above and one
 * after the nested beans, and Java treats both alike. appletData is itself a CategoryDataEntity,
 * so a section can nest another section. Serializing an instance needs every value held in it to
 * be serializable.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class CategoryDataEntity implements Serializable {

    /**
     * jumpApplet and appletList both use MyAppletsEntity.Applets. The single jump entry is held
     * apart from the list, and nothing requires it to appear in the list.
     */
    private MyAppletsEntity.Applets jumpApplet;
    private List<BannerEntity> bannerList;
    private List<MyAppletsEntity.Applets> appletList;
    /**
     * categoryList holds plain Strings, while categoryType is a separate single String; nothing
     * links the two.
     */
    private List<String> categoryList;
    /**
     * The field is named data but holds MusicianEntity values, and getData and setData keep that
     * type.
     */
    private List<MusicianEntity> data;
    private String imagePath;
    private String style;
    private String stringExtra;
    /**
     * Points to another CategoryDataEntity, so sections can nest. Java serialization writes each
     * nested section and uses back-references for an object it has already written. A hand-written
     * recursive walk over appletData, however, would not stop if a section referred back to
     * itself.
     */
    private CategoryDataEntity appletData;
    private String categoryTitle;
    private String subTitle;
    /**
     * Each news row uses the nested NewsBean type declared below.
     */
    private List<NewsBean> newsList;
    private String cover;
    private String categoryType;
    private String titleType;
    private String categoryImg;

    public MyAppletsEntity.Applets getJumpApplet() {
        return jumpApplet;
    }

    public void setJumpApplet(MyAppletsEntity.Applets jumpApplet) {
        this.jumpApplet = jumpApplet;
    }

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<MyAppletsEntity.Applets> getAppletList() {
        return appletList;
    }

    public void setAppletList(List<MyAppletsEntity.Applets> appletList) {
        this.appletList = appletList;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public List<MusicianEntity> getData() {
        return data;
    }

    public void setData(List<MusicianEntity> data) {
        this.data = data;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStringExtra() {
        return stringExtra;
    }

    public void setStringExtra(String stringExtra) {
        this.stringExtra = stringExtra;
    }

    public CategoryDataEntity getAppletData() {
        return appletData;
    }

    public void setAppletData(CategoryDataEntity appletData) {
        this.appletData = appletData;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<NewsBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    /**
     * This type shares its name with BannerEntity.ActionBean but is separate. It has a getter and
     * a setter for every field and carries title, heatValue, orgName, activityStatus, activityId
     * and related text.
     */
    public static class ActionBean implements Serializable {

        private String coverPath;
        private String title;
        /**
         * heatValue is text, so it must be parsed before any numeric ranking.
         */
        private String heatValue;
        private String orgName;
        private String accountNickName;
        /**
         * isOfficial is a String flag whose true and false encodings this class does not fix.
         */
        private String isOfficial;
        private String url;
        private String path;
        private String activityStatus;

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHeatValue() {
            return heatValue;
        }

        public void setHeatValue(String heatValue) {
            this.heatValue = heatValue;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public String getIsOfficial() {
            return isOfficial;
        }

        public void setIsOfficial(String isOfficial) {
            this.isOfficial = isOfficial;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        /**
         * Declared after the other members, yet it is an ordinary instance field like the rest.
         * Its position changes nothing about how it is read or set.
         */
        private String activityId;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }
    }

    /**
     * NewsBean has two title-like fields, dynamicTitle and title, stored independently. A reader
     * choosing one must handle that one being null while the other is set.
     */
    public static class NewsBean implements Serializable {

        /**
         * cover here is a CoverEntity object, unlike the outer class's cover, which is a String.
         */
        private CoverEntity cover;
        /**
         * userInfo is a UserEntity, a different type from the MsgCommentsEntity.UserInfo used by
         * AtMeEntity rows.
         */
        private UserEntity userInfo;
        private String dynamicTitle;
        private String browseNum;

        public CoverEntity getCover() {
            return cover;
        }

        public void setCover(CoverEntity cover) {
            this.cover = cover;
        }

        public UserEntity getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserEntity userInfo) {
            this.userInfo = userInfo;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        /**
         * Declared after NewsBean's methods, but these are ordinary fields with their own
         * accessors.
         */
        private String dynamicId;
        private String title;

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
    }

    /**
     * Groups a title with PolicyListBean rows and is reached through the outer policyInfo field.
     */
    public static class PolicyInfoBean implements Serializable {

        private String title;
        /**
         * Returned without copying; null until set.
         */
        private List<PolicyListBean> policyList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<PolicyListBean> getPolicyList() {
            return policyList;
        }

        public void setPolicyList(List<PolicyListBean> policyList) {
            this.policyList = policyList;
        }
    }

    /**
     * publishTime and publishUser are text, and no date format is fixed here.
     */
    public static class PolicyListBean implements Serializable {

        private String dynamicId;
        private String title;
        private String publishUser;
        private String publishTime;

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

        public String getPublishUser() {
            return publishUser;
        }

        public void setPublishUser(String publishUser) {
            this.publishUser = publishUser;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }
    }

    /**
     * One row of the indexList inside IndustryIndexBean. indexValue and increase are Strings, so a
     * change such as "+1.5" keeps its sign exactly as supplied and must be parsed before
     * arithmetic.
     */
    public static class ProIndexBean implements Serializable {

        private String industry;
        private String indexValue;
        private String increase;

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getIndexValue() {
            return indexValue;
        }

        public void setIndexValue(String indexValue) {
            this.indexValue = indexValue;
        }

        public String getIncrease() {
            return increase;
        }

        public void setIncrease(String increase) {
            this.increase = increase;
        }
    }

    /**
     * The second group of outer fields starts here. list holds IntentionEntity values and is
     * independent of data, newsList and the other lists.
     */
    private List<IntentionEntity> list;
    /**
     * total is the only primitive among the outer fields, so it reads 0 when never set. That 0
     * cannot be told apart from a real count of zero.
     */
    private int total;
    /**
     * activityList uses this class's own nested ActionBean, not BannerEntity.ActionBean.
     */
    private List<ActionBean> activityList;
    private List<SpaceDataEntity> dataList;
    /**
     * rows holds TaskEntity values. Unlike the pages in AtMeEntity and BalanceDetailEntity, no
     * paging value sits beside it here.
     */
    private List<TaskEntity> rows;
    /**
     * policyInfo, industryIndex and developIndex are each a single nested block, and each is null
     * unless set.
     */
    private PolicyInfoBean policyInfo;
    private IndustryIndexBean industryIndex;
    private DevelopIndexBean developIndex;

    public List<IntentionEntity> getList() {
        return list;
    }

    public void setList(List<IntentionEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ActionBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActionBean> activityList) {
        this.activityList = activityList;
    }

    public List<SpaceDataEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<SpaceDataEntity> dataList) {
        this.dataList = dataList;
    }

    public List<TaskEntity> getRows() {
        return rows;
    }

    public void setRows(List<TaskEntity> rows) {
        this.rows = rows;
    }

    public PolicyInfoBean getPolicyInfo() {
        return policyInfo;
    }

    public void setPolicyInfo(PolicyInfoBean policyInfo) {
        this.policyInfo = policyInfo;
    }

    public IndustryIndexBean getIndustryIndex() {
        return industryIndex;
    }

    public void setIndustryIndex(IndustryIndexBean industryIndex) {
        this.industryIndex = industryIndex;
    }

    public DevelopIndexBean getDevelopIndex() {
        return developIndex;
    }

    public void setDevelopIndex(DevelopIndexBean developIndex) {
        this.developIndex = developIndex;
    }

    /**
     * Header data for an industry index block together with its ProIndexBean rows. cover and
     * coverContent are two separate Strings.
     */
    public static class IndustryIndexBean implements Serializable {

        private String title;
        private String cover;
        private String coverContent;
        /**
         * Returned without copying, so edits by a caller change this block's rows; null until set.
         */
        private List<ProIndexBean> indexList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCoverContent() {
            return coverContent;
        }

        public void setCoverContent(String coverContent) {
            this.coverContent = coverContent;
        }

        public List<ProIndexBean> getIndexList() {
            return indexList;
        }

        public void setIndexList(List<ProIndexBean> indexList) {
            this.indexList = indexList;
        }
    }

    /**
     * A single index summary made of a cover, a trend image, a name and a value, all text. Unlike
     * IndustryIndexBean, it holds no rows.
     */
    public static class DevelopIndexBean implements Serializable {

        private String cover;
        private String trendImg;
        private String indexName;
        /**
         * indexValue is text here as in ProIndexBean, so it must be parsed before it is compared
         * or formatted as a number.
         */
        private String indexValue;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTrendImg() {
            return trendImg;
        }

        public void setTrendImg(String trendImg) {
            this.trendImg = trendImg;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getIndexValue() {
            return indexValue;
        }

        public void setIndexValue(String indexValue) {
            this.indexValue = indexValue;
        }
    }
}
