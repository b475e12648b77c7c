/*
 * Pairs a string action name with an untyped data object. Both are mutable, and receivers must
 * cast data to whatever type that action carries.
 */
package com.fenvino.android.event;

public class ActionPayload {
    private String action;
    private Object data;

    public ActionPayload(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
