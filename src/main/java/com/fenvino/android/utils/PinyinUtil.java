package com.fenvino.android.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtil {
    /**
     * Takes the first non-space char and uses its first pinyin reading, or the char itself when it
     * has none, then returns the first letter. A string of only spaces leaves the builder empty,
     * and an empty string is returned.
     */
    public static String getFirstOnePinyin(String str) {
        StringBuilder sb = new StringBuilder();
        if (str == null || "".equals(str)) {
            return "";
        }
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int i = 0;
        while (i < length) {
            char c = charArray[i];
            if (c == ' ') {
                i++;
                continue;
            }
            String[] hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(c);
            if (hanyuPinyinStringArray != null) {
                sb.append(hanyuPinyinStringArray[0]);
            } else {
                sb.append(c);
            }
            break;
        }
        if (sb.length() == 0) {
            return "";
        }
        return sb.substring(0, 1);
    }

    /**
     * Drops spaces. Characters with several readings contribute only their first one.
     */
    public static String getPinyin(String str) {
        if (str == null || "".equals(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c != ' ') {
                String[] hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(c);
                if (hanyuPinyinStringArray != null) {
                    sb.append(hanyuPinyinStringArray[0]);
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
