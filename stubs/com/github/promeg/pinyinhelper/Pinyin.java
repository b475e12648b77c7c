// Stand-in for TinyPinyin 2.x (com.github.promeg:tinypinyin, not served): only the members this app calls.
// Characters are converted by the served pinyin4j (upper case, no tone marks, first reading); dictionary words come first.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile Config config;

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config newConfig) {
        config = newConfig;
    }

    /** The pinyin of a Chinese character, or the character itself for any other. */
    public static String toPinyin(char c) {
        try {
            // Characters are read by pinyin4j, and a character with several readings takes
            // pinyin4j's first one, which can differ from the reading TinyPinyin's own table
            // gives.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
        return String.valueOf(c);
    }

    /** The pinyin of each character of str, joined by separator; words of the configured dictionaries are read as a whole. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        List<String> parts = new ArrayList<String>();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int wordLength = 0;
            // The dictionaries are read again on every call, and each position scans every entry,
            // so a mapping that changes after init takes effect here; TinyPinyin instead builds
            // its matcher once, in init.
            Config current = config;
            if (current != null) {
                for (PinyinDict dict : current.dicts) {
                    Map<String, String[]> mapping = dict.mapping();
                    if (mapping == null) {
                        continue;
                    }
                    for (Map.Entry<String, String[]> entry : mapping.entrySet()) {
                        String key = entry.getKey();
                        if (key.length() > wordLength && str.startsWith(key, i)) {
                            word = entry.getValue();
                            wordLength = key.length();
                        }
                    }
                }
            }
            if (word != null) {
                for (String reading : word) {
                    parts.add(reading.toUpperCase());
                }
                i += wordLength;
            } else {
                parts.add(toPinyin(str.charAt(i)));
                i++;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < parts.size(); k++) {
            if (k > 0) {
                sb.append(separator);
            }
            sb.append(parts.get(k));
        }
        return sb.toString();
    }

    public static final class Config {

        final List<PinyinDict> dicts = new ArrayList<PinyinDict>();

        Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
