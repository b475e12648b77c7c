package com.fenvino.app.im.message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates of history messages fetched from the server.
 */
public class ImDateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" (device time zone) or a millisecond count to milliseconds; blank or
     * unreadable text gives 0.
     */
    public static long dataParser(String date) {
        if (date == null || date.trim().length() == 0) {
            return 0;
        }
        String d = date.trim();
        try {
            return Long.parseLong(d);
        } catch (NumberFormatException e) {
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(d).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
