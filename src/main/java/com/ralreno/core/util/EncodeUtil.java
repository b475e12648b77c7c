package com.ralreno.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reversible encoding for the account fields kept in preferences (Base64 of the UTF-8 bytes).
 */
public class EncodeUtil {

	public static String encodingCanDecode(String str) {
		if (str == null) {
			return "";
		}
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decoding(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
