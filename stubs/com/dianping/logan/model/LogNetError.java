// Stand-in for the model classes of this app's Logan build (com.dianping.logan.model, not served): one network error log entry, only the members this app calls.
package com.dianping.logan.model;

public class LogNetError {

    private final String report;
    private final String errinfo;
    private final String nettype;
    private final String isp;
    private final String ip;
    private final String time;

    public LogNetError(String report, String errinfo, String nettype, String isp, String ip, String time) {
        this.report = report;
        this.errinfo = errinfo;
        this.nettype = nettype;
        this.isp = isp;
        this.ip = ip;
        this.time = time;
    }

    public String getErrinfo() {
        return errinfo;
    }
}
