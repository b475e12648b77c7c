package com.fenvino.android.az;

/**
 * One row of an A–Z list: the value and the letter (or section name) it is filed under.
 * itemType lets an adapter give section-title rows their own layout; 0 is a plain row.
 */
public class SortEntry<T> {
    private T value;
    private String sortLetters;
    public int itemType;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
