// Stand-in for TinyPinyin 2.x (com.github.promeg:tinypinyin, not served): the word dictionary type that Pinyin.Config takes.
package com.github.promeg.pinyinhelper;

import java.util.Map;

public interface PinyinDict {

    /** Words (more than one Chinese character) mapped to the pinyin of each of their characters. */
    Map<String, String[]> mapping();
}
