package me.fenvino.android.search;

import java.util.List;
import java.util.Locale;

/**
 * Matches a search text against a name and its pinyin key (one entry per character): the name
 * containing the text, or the joined pinyin (case, spaces and separators ignored) containing it.
 */
public class FuzzySearchRule {

    public boolean accept(CharSequence query, String name, List<String> fuzzyKey) {
        if (query == null) {
            return false;
        }
        String q = query.toString().trim();
        if (q.isEmpty()) {
            return false;
        }
        if (name != null && name.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
            return true;
        }
        if (fuzzyKey == null) {
            return false;
        }
        String key = normalize(String.join("", fuzzyKey));
        String normalizedQuery = normalize(q);
        return !normalizedQuery.isEmpty() && key.contains(normalizedQuery);
    }

    private static String normalize(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toLowerCase(Locale.ROOT).toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
