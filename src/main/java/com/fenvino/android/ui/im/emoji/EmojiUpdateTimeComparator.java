/*
 * Orders emoji beans newest first by update time. For times 200 and 100 it returns -1, which
 * places the 200 bean first. Any exception while reading the times makes the pair compare as
 * equal.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;

import java.util.Comparator;

public class EmojiUpdateTimeComparator implements Comparator<EmojiEntity.EmojiBean> {
    @Override
    public int compare(EmojiEntity.EmojiBean first, EmojiEntity.EmojiBean second) {
        try {
            if (first.getUpdateTime() == second.getUpdateTime()) {
                return 0;
            } else if (first.getUpdateTime() > second.getUpdateTime()) {
                return -1;
            } else {
                return 1;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
