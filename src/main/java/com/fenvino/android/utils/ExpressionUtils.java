package com.fenvino.android.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in message text. Characters outside the basic plane (emoji) are sent as "[u:hex]" codes,
 * so a server that keeps 3-byte text stores them, and are turned back into characters for display.
 */
public class ExpressionUtils {
    private static final Pattern CODE = Pattern.compile("\\[u:([0-9a-fA-F]{5,6})\\]");

    public static String emojiConvertToUtf(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp)) {
                sb.append("[u:").append(Integer.toHexString(cp)).append(']');
            } else {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    public static String emojiRecovery(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int cp = Integer.parseInt(m.group(1), 16);
            String ch = Character.isValidCodePoint(cp) ? new String(Character.toChars(cp)) : m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(ch));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
