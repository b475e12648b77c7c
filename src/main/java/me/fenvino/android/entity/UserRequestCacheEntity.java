/*
 * Groups OkHttp requests for one user and type together with a shared response and body string.
 * The default request list is a synchronized wrapper, so addRequest may be called from several
 * threads. response and body are volatile, so a value set on one thread is visible to readers on
 * another.
 */
package me.fenvino.android.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class UserRequestCacheEntity {
    private List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile Response response;
    private String type;
    private String userId;
    private volatile String body;

    /**
     * Null requests are skipped, so this method adds only non-null entries.
     */
    public void addRequest(Request request) {
        if (request != null) {
            requests.add(request);
        }
    }

    public String getBody() {
        return body;
    }

    public List<Request> getRequests() {
        return requests;
    }

    public Response getResponse() {
        return response;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Replacing the list with one that is not synchronized removes the thread safety that
     * addRequest relies on.
     */
    public void setRequests(List<Request> requests) {
        this.requests = requests;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
