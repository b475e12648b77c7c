/*
 * Holds one in-flight user-info exchange shared between request threads: its key, the requests
 * waiting on it and, once the first call returns, its response and body text. body and response
 * are volatile so polling threads see the values the first thread sets.
 */
package me.goldze.android.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class UserRequestCacheEntity {

    private String userId;

    private volatile String body;

    private String type;

    private volatile Response response;

    /**
     * A synchronized list, and the interceptor also locks on this object for its multi-step read
     * and remove.
     */
    private List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    public void addRequest(Request req) {
        // Null requests are ignored, so the list holds only requests that can be answered.
        if (req != null) {
            requests.add(req);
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
