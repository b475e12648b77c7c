// Stand-in for devyk's aveditor (com.devyk.aveditor, not served): one recorded segment, only the members this app calls.
package com.devyk.aveditor.entity;

public class MediaEntity {

    private String path;
    private long startDuration;
    private long stopDuration;

    public MediaEntity(String path, long startDuration, long stopDuration) {
        this.path = path;
        this.startDuration = startDuration;
        this.stopDuration = stopDuration;
    }

    public String getPath() {
        return path;
    }

    public long getStopDuration() {
        return stopDuration;
    }

    public void setStopDuration(long stopDuration) {
        this.stopDuration = stopDuration;
    }
}
