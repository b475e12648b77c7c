/*
 * Pairs a searchTime and a grade string with a checked flag that starts false; setChecked changes
 * only this instance, so any single-selection rule is up to the caller.
 */
package com.fenvino.android.entity;

public class SchoolYearEntity {
    private String searchTime;

    private String grade;

    private boolean checked = false;

    public String getGrade() {
        return grade;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
