// Stand-in for the model classes of this app's Logan build (com.dianping.logan.model, not served): a per-error counter, only the members this app calls.
package com.dianping.logan.model;

public class LogErrorFilter {

    private String info;
    private int count;
    private long lastTime;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
