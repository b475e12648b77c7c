package com.fenvino.android.az;

import java.util.Comparator;

/**
 * A–Z by sort letter, with "#" (names not starting with a letter) last.
 */
public class PinyinComparator implements Comparator<SortEntry<?>> {

    @Override
    public int compare(SortEntry<?> o1, SortEntry<?> o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if ("#".equals(l1) && "#".equals(l2)) {
            return 0;
        }
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
