// Stand-in for the pinyin helper of an unpublished helper package (pinyin.convert.core.util; not served): only the members this app calls, handed on to TinyPinyin's Pinyin (pinyin4j).
package pinyin.convert.core.util;

import com.github.promeg.pinyinhelper.Pinyin;

public final class PinyinHelper {

    private PinyinHelper() {
    }

    public static String toPinyin(char c) {
        return Pinyin.toPinyin(c);
    }
}
