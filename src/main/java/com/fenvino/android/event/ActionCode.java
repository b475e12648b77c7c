/*
 * Mutable holder for a single integer action code.
 */
package com.fenvino.android.event;

public class ActionCode {
    private int action;

    public ActionCode(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
