package com.ralreno.core.util;

public class StringUtil {

	/** null becomes "", anything else is returned as is. */
	public static String repNull(String str) {
		return str == null ? "" : str;
	}
}
