/*
 * Builds crash reports and network logs, hands them to the static Logan calls, and decides when to
 * call Logan.s for each log kind. Crash reports go through crashLogAndSend, request logs through
 * logNetWork, and failed requests through logNetWorkError, which first passes logErrorFilter. Each
 * check combines a method and a network setting from LogUploadConfig with the current network
 * type. All state is static and shared: per-kind timestamps for interval mode, pending flags that
 * start() raises for method "1", and the error filter map.
 */
package me.fenvino.android.logging;

import android.os.Build;

import com.dianping.logan.LogUploadConfig;
import com.dianping.logan.model.LogErrorFilter;
import com.dianping.logan.model.LogNet;
import com.dianping.logan.model.LogNetError;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.AppConfig;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {

    /**
     * Created on the first getOkHttpClient call and returned on every later one.
     */
    private static OkHttpClient httpClient;

    /**
     * Keyed by each LogNetError's error info text, so there is one entry per distinct error
     * holding how often and when it was last let through; entries are never removed.
     */
    private static HashMap<String, LogErrorFilter> errorFilters = new HashMap<>();

    /**
     * Times in milliseconds of the last Logan.s call made in interval mode "2" for crash, request
     * and error logs. Starting at 0 means the first interval check always passes.
     */
    public static long lastCrashUploadTime = 0;
    public static long lastNetLogTime = 0;
    public static long lastNetErrorLogTime = 0;

    /**
     * Raised by start() and cleared when the method "1" path makes its single call. If the network
     * test fails, the flag stays set and the next log retries.
     */
    public static boolean netLogPending = false;
    public static boolean netErrorLogPending = false;

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day between interval-mode calls for each
     * log kind.
     */
    public static long uploadIntervalMs = 1000 * 60 * 60 * 24;

    /**
     * Builds a text report of time, device, user and app version lines followed by the stack
     * trace, passes it to Logan.wc, and only then calls Logan.f. When getStackTraceString returns
     * "", the header is still written with an empty last line.
     */
    public static void crashLogAndSend(final Throwable ex) {
        Date now = new Date();
        String fileTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);

        String androidVersion = Build.VERSION.RELEASE;
        String make = Build.MANUFACTURER;
        String model = Build.MODEL;
        int sdkVersion = Build.VERSION.SDK_INT;

        String report = "";
        report += "\nDate of Log        : " + fileTimeStamp + "";
        report += "\nDevice Manufacturer: " + make + "";
        report += "\nDevice Model       : " + model + "";
        report += "\nAndroid Version    : " + androidVersion + "";
        String userId = AppConfig.userId;
        String versionName = AppConfig.versionName;
        String versionCode = AppConfig.versionNameSuffix;
        report += "\nUserId             : " + userId + "";
        report += "\nAndroid SDK        : " + sdkVersion + "";
        report += "\nApp VersionName    : " + versionName + "  " + versionCode + "";
        report += "\nApp VersionCode    : " + AppConfig.versionCode + "";
        String stackTrace = getStackTraceString(ex);
        report += "\n" + stackTrace;

        com.dianping.logan.Logan.wc(report);

        com.dianping.logan.Logan.f();
    }

    /**
     * Builds the same report as the Throwable overload, but appends the caller's text as is in
     * place of a stack trace, so no UnknownHostException filtering applies.
     */
    public static void crashLogAndSend(String ex) {
        Date now = new Date();
        String fileTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);

        String androidVersion = Build.VERSION.RELEASE;
        String make = Build.MANUFACTURER;
        String model = Build.MODEL;
        int sdkVersion = Build.VERSION.SDK_INT;

        String report = "";
        report += "\nDate of Log        : " + fileTimeStamp + "";
        report += "\nDevice Manufacturer: " + make + "";
        report += "\nDevice Model       : " + model + "";
        report += "\nAndroid Version    : " + androidVersion + "";
        String userId = AppConfig.userId;
        String versionName = AppConfig.versionName;
        String versionCode = AppConfig.versionNameSuffix;
        report += "\nUserId             : " + userId + "";
        report += "\nAndroid SDK        : " + sdkVersion + "";
        report += "\nApp VersionName    : " + versionName + "  " + versionCode + "";
        report += "\nApp VersionCode    : " + AppConfig.versionCode + "";
        report += "\n" + ex;

        com.dianping.logan.Logan.wc(report);

        com.dianping.logan.Logan.f();

    }

    public static OkHttpClient getOkHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }


    /**
     * Returns "" for a null throwable, and also when the throwable or any of its causes is an
     * UnknownHostException, so such failures add no trace to a report. Otherwise it returns the
     * full printStackTrace output, causes included.
     */
    public static String getStackTraceString(Throwable tr){

        if(tr == null){

            return "";
        }

        Throwable t = tr;

        while (t != null){

            if (t instanceof UnknownHostException){

                return "";
            }

            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();

        return  sw.toString();
    }


    /**
     * Returns the "traceId" string of a JSON object text. It returns "" when the text does not
     * start with "{", when parsing fails, or when the key is missing, because getString throws
     * JSONException for a missing key; for example "[1]" gives "" without parsing.
     */
    public static String getTraceId4Json(String json) {
        try {
            if (json.startsWith("{")) {
                JSONObject obj = new JSONObject(json);
                return obj.getString("traceId");
            }
        } catch (JSONException ex) {
        }
        return "";
    }

    /**
     * Methods "0" and "1" make the crash call with {4} on every check, and method "2" makes it at
     * most once per uploadIntervalMs. Network setting "1" accepts any network type, while any
     * other value needs netType "wifi". Other method values do nothing.
     */
    public static void logCrashCheck(String netType) {
        switch (LogUploadConfig.crashUploadMethod) {
            case "0":
            case "1":
                if (LogUploadConfig.crashUploadNetwork.equals("1")) {

                    com.dianping.logan.Logan.s(new int[]{4}, new LogUploader2());
                } else {
                    //判断是否满足上传条件

                    if ("wifi".equals(netType)) {
                        // 上传log
                        com.dianping.logan.Logan.s(new int[]{4}, new LogUploader2());
                    }
                }
                break;
            case "2":
                // The timestamp moves only when the call is made, so a check that fails the wifi
                // test leaves it as is and the next check on wifi calls at once.
                if (System.currentTimeMillis() - lastCrashUploadTime > uploadIntervalMs) {

                    if (LogUploadConfig.crashUploadNetwork.equals("1")) {
                        lastCrashUploadTime = System.currentTimeMillis();

                        com.dianping.logan.Logan.s(new int[]{4}, new LogUploader2());
                    } else {
                        //判断是否满足上传条件

                        if ("wifi".equals(netType)) {
                            lastCrashUploadTime = System.currentTimeMillis();
                            // 上传log
                            com.dianping.logan.Logan.s(new int[]{4}, new LogUploader2());
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * An error goes to Logan.wnete when its text is new, while its count is 8 or less, or when at
     * least 300000 ms (5 minutes) have passed since it was last let through. For one repeating
     * error, calls 1 to 9 are logged as the count goes from 1 to 9; from the 10th call on, at most
     * one per 5 minutes is logged. Suppressed calls change neither the count nor the time.
     */
    private static void logErrorFilter(LogNetError logNetError) {
        LogErrorFilter filter = errorFilters.get(logNetError.getErrinfo());
        if (filter != null) {
            if (filter.getCount() <= 8 || (System.currentTimeMillis() - filter.getLastTime()) >= 300000L) {//同一错误超过8次后，每5分钟最多记录一次
                filter.setCount(1 + filter.getCount());
                filter.setLastTime(System.currentTimeMillis());
                com.dianping.logan.Logan.wnete(logNetError);
            }
        } else {
            filter = new LogErrorFilter();
            filter.setInfo(logNetError.getErrinfo());
            filter.setCount(1);
            filter.setLastTime(System.currentTimeMillis());
            errorFilters.put(filter.getInfo(), filter);
            com.dianping.logan.Logan.wnete(logNetError);
        }
    }

    /**
     * Records a request log with the current network type and a millisecond timestamp, then runs
     * the request check and also the error check, so each request log can trigger the {3} call as
     * well.
     */
    public static void logNetWork(String report, String info) {
        String netType = NetworkUtil.netType;
        LogNet net = new LogNet(report, info, netType, String.valueOf(System.currentTimeMillis()));
        com.dianping.logan.Logan.wnet(net);
        logNetWorkCheck(netType);
        logNetWorkErrorCheck(netType);
    }

    /**
     * Follows the same rules as logNetWorkErrorCheck, but for the {2} call, lastNetLogTime and
     * netLogPending. Method "0" calls every time, "2" once per uploadIntervalMs, and "1" once per
     * start().
     */
    private static void logNetWorkCheck(String netType) {
        if (LogUploadConfig.requestUploadMethod.equals("0")) {
            if (LogUploadConfig.requestUploadNetwork.equals("1")) {
                if ("-1".equals(netType)) {
                    //跳过
                } else {
                    //判断是否满足上传条件
                    // 上传流量日志
                    com.dianping.logan.Logan.s(new int[]{2}, new LogUploader2());
                }
            } else {
                if ("wifi".equals(netType)) {
                    //判断是否满足上传条件
                    // 上传log
                    com.dianping.logan.Logan.s(new int[]{2}, new LogUploader2());
                }
            }
        } else if (LogUploadConfig.requestUploadMethod.equals("2")) {
            if (System.currentTimeMillis() - lastNetLogTime > uploadIntervalMs) {
                if (LogUploadConfig.requestUploadNetwork.equals("1")) {
                    if ("-1".equals(netType)) {
                        //跳过
                    } else {
                        //判断是否满足上传条件
                        lastNetLogTime = System.currentTimeMillis();
                        // 上传日志日志
                        com.dianping.logan.Logan.s(new int[]{2}, new LogUploader2());
                    }
                } else {
                    if ("wifi".equals(netType)) {
                        //判断是否满足上传条件
                        lastNetLogTime = System.currentTimeMillis();
                        // 上传log
                        com.dianping.logan.Logan.s(new int[]{2}, new LogUploader2());
                    }
                }
            }
        } else if (LogUploadConfig.requestUploadMethod.equals("1")) {
            //每次 start() 之后只上传一次
            if (netLogPending) {
                if (LogUploadConfig.requestUploadNetwork.equals("1")) {
                    if ("-1".equals(netType)) {
                        //跳过
                    } else {
                        //判断是否满足上传条件
                        netLogPending = false;
                        // 上传日志日志
                        com.dianping.logan.Logan.s(new int[]{2}, new LogUploader2());
                    }
                } else {
                    if ("wifi".equals(netType)) {
                        //判断是否满足上传条件
                        netLogPending = false;
                        // 上传log
                        com.dianping.logan.Logan.s(new int[]{2}, new LogUploader2());
                    }
                }
            }
        }
    }

    /**
     * Adds the network type, ISP and IP from NetworkUtil to the error, passes it through
     * logErrorFilter, and runs only the error check, which happens even when the filter suppresses
     * the entry.
     */
    public static void logNetWorkError(String report, String info) {
        String netType = NetworkUtil.netType;
        String ip = NetworkUtil.ip;
        String isp = NetworkUtil.isp;
        LogNetError logNetError = new LogNetError(report, info, netType, isp, ip, String.valueOf(System.currentTimeMillis()));
        logErrorFilter(logNetError);
        logNetWorkErrorCheck(netType);
    }

    /**
     * Unlike the crash check, network setting "1" here still skips netType "-1", and any other
     * setting needs "wifi". In mode "2" lastNetErrorLogTime moves only when the call is made, and
     * in mode "1" netErrorLogPending is cleared only then.
     */
    public static void logNetWorkErrorCheck(String netType) {
        if (LogUploadConfig.errorRequestUploadMethod.equals("0")) {
            if (LogUploadConfig.errorRequestUploadNetwork.equals("1")) {
                if ("-1".equals(netType)) {
                    //跳过
                } else {
                    //判断是否满足上传条件
                    // 上传log
                    com.dianping.logan.Logan.s(new int[]{3}, new LogUploader2());
                }
            } else {
                if ("wifi".equals(netType)) {
                    //判断是否满足上传条件
                    // 上传log
                    com.dianping.logan.Logan.s(new int[]{3}, new LogUploader2());
                }
            }
        } else if (LogUploadConfig.errorRequestUploadMethod.equals("2")) {
            if (System.currentTimeMillis() - lastNetErrorLogTime > uploadIntervalMs) {
                if (LogUploadConfig.errorRequestUploadNetwork.equals("1")) {
                    if ("-1".equals(netType)) {
                        //跳过
                    } else {
                        //判断是否满足上传条件
                        lastNetErrorLogTime = System.currentTimeMillis();
                        // 上传日志日志
                        com.dianping.logan.Logan.s(new int[]{3}, new LogUploader2());
                    }
                } else {
                    if ("wifi".equals(netType)) {
                        //判断是否满足上传条件
                        lastNetErrorLogTime = System.currentTimeMillis();
                        // 上传log
                        com.dianping.logan.Logan.s(new int[]{3}, new LogUploader2());
                    }
                }
            }
        } else if (LogUploadConfig.errorRequestUploadMethod.equals("1")) {
            //每次 start() 之后只上传一次
            if (netErrorLogPending) {
                if (LogUploadConfig.errorRequestUploadNetwork.equals("1")) {
                    if ("-1".equals(netType)) {
                        //跳过
                    } else {
                        //判断是否满足上传条件
                        netErrorLogPending = false;
                        // 上传日志日志
                        com.dianping.logan.Logan.s(new int[]{3}, new LogUploader2());
                    }
                } else {
                    if ("wifi".equals(netType)) {
                        //判断是否满足上传条件
                        netErrorLogPending = false;
                        // 上传log
                        com.dianping.logan.Logan.s(new int[]{3}, new LogUploader2());
                    }
                }
            }
        }
    }

    /**
     * Arms the once-per-start mode for both request and error logs; nothing is called until the
     * next log arrives and passes its network test.
     */
    public static void start() {
        netLogPending = true;
        netErrorLogPending = true;
        LogUtils.e("upload_file=me.fenvino.android");
    }

    /**
     * For method "1" of each kind, calls Logan.s at once, without checking the pending flags or
     * the network type, and leaves those flags unchanged.
     */
    public static void startAppUploadLog() {
        if (LogUploadConfig.requestUploadMethod.equals("1")) {
            //仅在启动上传
            com.dianping.logan.Logan.s(new int[]{2}, new LogUploader2());
        }

        if (LogUploadConfig.errorRequestUploadMethod.equals("1")) {
            //仅在启动上传
            com.dianping.logan.Logan.s(new int[]{3}, new LogUploader2());
        }
    }
}
