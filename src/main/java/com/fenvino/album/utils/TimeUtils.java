package com.fenvino.album.utils;

import java.util.Locale;

/**
 * Formats media lengths for the item overlays.
 */
public class TimeUtils {

    /**
     * A length in ms as "mm:ss", or "h:mm:ss" from one hour on. Negative lengths count as 0.
     */
    public static String convertDuration(long duration) {
        long seconds = Math.max(0, duration) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }
}
