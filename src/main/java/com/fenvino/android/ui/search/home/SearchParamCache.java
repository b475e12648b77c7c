/*
 * Keeps one process-wide SearchParam per search type string in a static map. Entries are created
 * lazily with first-page defaults and then reused. Callers change the returned objects in place,
 * so paging state persists between calls until clear() empties the map. The static keyword holds
 * the current search text, which fragments compare against each param's own keyword.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchParam;

import java.util.HashMap;

public class SearchParamCache {
    /**
     * Entries stay until clear() runs or putParam overwrites them; the map is shared by every
     * caller in the process.
     */
    private static HashMap<String, SearchParam> paramCache = new HashMap<>();
    /**
     * SearchVideoFragment.changeSelect compares this with the cached param's keyword to decide
     * whether a new search is needed.
     */
    public static String keyword = "";

    public static void clear() {
        paramCache.clear();
    }

    /**
     * Returns the cached instance when one exists, so two calls for "video" share one object and
     * its page number. Otherwise it builds a param on page 1 with an empty sort type and the same
     * search type as the key. The page size is 10 for video, image and news, and 15 for the other
     * listed types. An unlisted type, including null, gets a SearchParam with none of these
     * setters called, and it is still cached.
     */
    public static SearchParam getParam(String type) {
        if (paramCache.containsKey(type))
            return paramCache.get(type);
        else {
            SearchParam searchParam = new SearchParam();
            if ("all".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(15);
                searchParam.setSortType("");
                searchParam.setSearchType("all");
            } else if ("video".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(10);
                searchParam.setSortType("");
                searchParam.setSearchType("video");
            } else if ("user".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(15);
                searchParam.setSortType("");
                searchParam.setSearchType("user");
            } else if ("image".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(10);
                searchParam.setSortType("");
                searchParam.setSearchType("image");
            } else if ("news".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(10);
                searchParam.setSortType("");
                searchParam.setSearchType("news");
            } else if ("tribe".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(15);
                searchParam.setSortType("");
                searchParam.setSearchType("tribe");
            } else if ("music_all".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(15);
                searchParam.setSortType("");
                searchParam.setSearchType("music_all");
            } else if ("app_activity".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(15);
                searchParam.setSortType("");
                searchParam.setSearchType("app_activity");
            } else if ("applet".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(15);
                searchParam.setSortType("");
                searchParam.setSearchType("applet");
            } else if ("video,image".equals(type)) {
                searchParam.setPageNum(1);
                searchParam.setPageSize(15);
                searchParam.setSortType("");
                searchParam.setSearchType("video,image");
            }
            // Caching the new object makes later lookups return this instance, so later setPageNum
            // or setKeyword calls on it are seen by all holders.
            paramCache.put(type, searchParam);
            return searchParam;
        }
    }

    /**
     * Overwrites any existing entry; the key does not have to be one of the types getParam
     * recognises.
     */
    public static void putParam(String key, SearchParam param) {
        paramCache.put(key, param);
    }
}
