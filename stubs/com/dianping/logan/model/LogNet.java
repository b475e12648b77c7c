// Stand-in for the model classes of this app's Logan build (com.dianping.logan.model, not served): one network log entry, only the members this app calls.
package com.dianping.logan.model;

public class LogNet {

    private final String report;
    private final String info;
    private final String nettype;
    private final String time;

    public LogNet(String report, String info, String nettype, String time) {
        this.report = report;
        this.info = info;
        this.nettype = nettype;
        this.time = time;
    }
}
