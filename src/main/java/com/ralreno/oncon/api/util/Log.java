package com.ralreno.oncon.api.util;

/**
 * SDK log switch over android.util.Log. LOG_LEVEL follows android.util.Log's levels: a call is
 * written when its level is at least LOG_LEVEL, so 8 silences everything.
 */
public class Log {

	private static final String TAG = "oncon_im";

	public static int LOG_LEVEL = android.util.Log.DEBUG;

	public static void d(String msg) {
		if (LOG_LEVEL <= android.util.Log.DEBUG) {
			android.util.Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (LOG_LEVEL <= android.util.Log.ERROR) {
			android.util.Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (LOG_LEVEL <= android.util.Log.ERROR) {
			android.util.Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(Throwable e) {
		if (LOG_LEVEL <= android.util.Log.ERROR) {
			android.util.Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

	public static void w(String tag, String msg) {
		if (LOG_LEVEL <= android.util.Log.WARN) {
			android.util.Log.w(tag, String.valueOf(msg));
		}
	}
}
