/*
 * Suppresses repeated taps in two ways. One keeps a single shared id and timestamp; the other keys
 * a map by the caller's source file and line number. Both are static and unsynchronized.
 */
package com.fenvino.android.utils;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.utils.LogUtils;

/**
 * 防止快速点击
 */

public class FastClickUtils {
    private static Map<String, Long> clickRecords = new HashMap<>();
    private static int maxRecordCount = 20;
    private static long clickTime = 0;
    /**
     * 点击间隔
     */
    private static long intervalTime = 500;

    private static int id = -1;

    public static boolean isFastDoubleClick(int id) {
        return isFastDoubleClick(id, intervalTime);
    }

    /**
     * A repeat of the same id within the interval returns true without updating the timestamp. So
     * with 500 ms, taps at 1000 and 1300 are rejected and a tap at 1600 passes.
     */
    public static boolean isFastDoubleClick(int id, long intervalTime) {
        long time = System.currentTimeMillis();
        long timeD = clickTime;
        if (FastClickUtils.id == id &&
                timeD > 0 && time - timeD < intervalTime) {
            return true;
        }
        clickTime = time;
        FastClickUtils.id = id;
        return false;
    }

    public static boolean isFastDoubleClick() {
        if (clickRecords.size() > maxRecordCount) {
            clickRecords.clear();
        }
        LogUtils.d("records size=" + clickRecords.size());
        // Index 1 of the stack trace is the method that called this one, so each call site gets
        // its own timer. Every call, rejected or not, refreshes it, and the map resets once it
        // exceeds 20 keys.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String key = caller.getFileName() + caller.getLineNumber();
        Long lastTime = clickRecords.get(key);
        if (lastTime == null) {
            lastTime = 0L;
        }
        long now = System.currentTimeMillis();
        clickRecords.put(key, now);
        long timeD = now - lastTime;
        return 0L < timeD && timeD < intervalTime;
    }
}
