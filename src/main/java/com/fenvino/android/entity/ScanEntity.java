/*
 * Holds an action, a url and a body map from String keys to Object values; the map is stored and
 * returned by reference, so callers cast each value to the type they expect.
 */
package com.fenvino.android.entity;

import java.util.Map;

public class ScanEntity {

    private String action;

    private String url;
    private Map<String, Object> body;

    public String getAction() {
        return action;
    }

    public Map<String, Object> getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBody(Map<String, Object> body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
