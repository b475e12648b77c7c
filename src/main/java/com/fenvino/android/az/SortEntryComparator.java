package com.fenvino.android.az;

import java.util.Comparator;

/**
 * Order of the share-target list: the "最近联系人" section, then the "互关好友" title row, then the
 * followed users A–Z, and "#" last. The sort is stable, so rows of one section keep their order.
 */
public class SortEntryComparator implements Comparator<SortEntry<?>> {
    private static final String RECENT = "最近联系人";
    private static final String MUTUAL = "互关好友";

    @Override
    public int compare(SortEntry<?> o1, SortEntry<?> o2) {
        int r1 = rank(o1.getSortLetters());
        int r2 = rank(o2.getSortLetters());
        if (r1 != r2) {
            return r1 - r2;
        }
        if (r1 == 2) {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
        return 0;
    }

    private int rank(String letters) {
        if (RECENT.equals(letters)) {
            return 0;
        }
        if (MUTUAL.equals(letters)) {
            return 1;
        }
        if ("#".equals(letters)) {
            return 3;
        }
        return 2;
    }
}
