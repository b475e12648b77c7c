package com.fenvino.android.utils

import com.github.promeg.pinyinhelper.Pinyin

object  PinyinUtils {
    // Converts the text to pinyin and returns one entry per comma-separated part
    fun getPinyin(str:String?):List<String>{
        // Returning early keeps split from yielding one empty string.
        if(str.isNullOrEmpty()){
            return arrayListOf()
        }
       val pin = Pinyin.toPinyin(str,",")
        // Separator must match the one passed to toPinyin.
        return pin.split(",")
    }
}
