/*
 * Groups four search-page modules. hottestTopic, searchDiscovery and searchHistory share the
 * SearchModule shape, a description plus SearchHistoryEntity items, while serviceRecommend uses
 * SearchAppletModule, whose items are SearchAppletServer entries. Any module stays null when never
 * set, and lists and maps are stored and returned by reference, so edits to a returned list change
 * the entity.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.util.Map;

public class SearchConfigEntity {
    /**
     * 最热话题
     */
    private SearchModule hottestTopic;
    /**
     * 搜索发现
     */
    private SearchModule searchDiscovery;
    /**
     * 搜索历史
     */
    private SearchModule searchHistory;
    /**
     * 搜索小程序
     */
    private SearchAppletModule serviceRecommend;

    public SearchModule getHottestTopic() {
        return hottestTopic;
    }

    public SearchModule getSearchDiscovery() {
        return searchDiscovery;
    }

    public SearchModule getSearchHistory() {
        return searchHistory;
    }

    public SearchAppletModule getServiceRecommend() {
        return serviceRecommend;
    }

    public void setHottestTopic(SearchModule hottestTopic) {
        this.hottestTopic = hottestTopic;
    }

    public void setSearchDiscovery(SearchModule searchDiscovery) {
        this.searchDiscovery = searchDiscovery;
    }

    public void setSearchHistory(SearchModule searchHistory) {
        this.searchHistory = searchHistory;
    }

    public void setServiceRecommend(SearchAppletModule serviceRecommend) {
        this.serviceRecommend = serviceRecommend;
    }

    /**
     * Used by three of the four modules, so any change to this class changes all three at once.
     */
    public static class SearchModule {
        private String moduleDescription;
        private List<SearchHistoryEntity> moduleList;

        public String getModuleDescription() {
            return moduleDescription;
        }

        public List<SearchHistoryEntity> getModuleList() {
            return moduleList;
        }

        public void setModuleDescription(String moduleDescription) {
            this.moduleDescription = moduleDescription;
        }

        public void setModuleList(List<SearchHistoryEntity> moduleList) {
            this.moduleList = moduleList;
        }
    }

    /**
     * Same shape as SearchModule, but its list holds SearchAppletServer items, so the two types
     * cannot be swapped for each other.
     */
    public static class SearchAppletModule {
        private String moduleDescription;
        private List<SearchAppletServer> moduleList;

        public String getModuleDescription() {
            return moduleDescription;
        }

        public List<SearchAppletServer> getModuleList() {
            return moduleList;
        }

        public void setModuleDescription(String moduleDescription) {
            this.moduleDescription = moduleDescription;
        }

        public void setModuleList(List<SearchAppletServer> moduleList) {
            this.moduleList = moduleList;
        }
    }

    /**
     * One recommended entry with a type, title, icon, appletId, url and param map. All six are
     * independent and nullable, and nothing here decides whether url or appletId applies for a
     * given type.
     */
    public static class SearchAppletServer {
        private String type;
        private String title;
        private String icon;
        private String appletId;
        private String url;
        /**
         * Values are typed as Object, so readers must check or cast each one; the getter returns
         * the same map instance that was passed to setParam.
         */
        private Map<String, Object> param;

        public String getAppletId() {
            return appletId;
        }

        public String getIcon() {
            return icon;
        }

        public Map<String, Object> getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setAppletId(String appletId) {
            this.appletId = appletId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setParam(Map<String, Object> param) {
            this.param = param;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
