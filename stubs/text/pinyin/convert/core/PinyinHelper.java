// Stand-in for the pinyin helper of an unpublished helper package (text.pinyin.convert.core; not served): only the members this app calls, handed on to TinyPinyin's Pinyin (pinyin4j).
package text.pinyin.convert.core;

import com.github.promeg.pinyinhelper.Pinyin;

public final class PinyinHelper {

    private PinyinHelper() {
    }

    public static String toPinyin(String str, String separator) {
        return Pinyin.toPinyin(str, separator);
    }
}
