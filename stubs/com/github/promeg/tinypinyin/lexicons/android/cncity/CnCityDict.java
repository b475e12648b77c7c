// Stand-in for TinyPinyin's Chinese city lexicon (com.github.promeg:tinypinyin-lexicons-android-cncity, not served): only the members this app calls.
// The lexicon's word list is not available here, so it adds no words: every city name is read character by character.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.Map;

public final class CnCityDict implements PinyinDict {

    private static volatile CnCityDict instance;

    private CnCityDict() {
    }

    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) {
                    instance = new CnCityDict();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return Collections.emptyMap();
    }
}
