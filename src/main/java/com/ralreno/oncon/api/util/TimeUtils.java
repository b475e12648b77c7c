package com.ralreno.oncon.api.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

	/**
	 * Message time in milliseconds: a stanza without a delay stamp (0) was sent just now.
	 */
	public static long getStringByTime(long time) {
		if (time <= 0) {
			return System.currentTimeMillis();
		}
		return time;
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss" (device time zone), or a plain millisecond count. Unreadable
	 * text gives 0.
	 */
	public static long getTimeMillis(String time) {
		if (time == null || time.trim().length() == 0) {
			return 0;
		}
		try {
			return Long.parseLong(time.trim());
		} catch (NumberFormatException e) {
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time.trim()).getTime();
		} catch (Exception e) {
			Log.e(e);
			return 0;
		}
	}
}
