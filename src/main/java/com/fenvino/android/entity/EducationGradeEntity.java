/*
 * Pairs an education id and name with a list of GradeEntity items, stored and returned by
 * reference.
 */
package com.fenvino.android.entity;

import java.util.List;

public class EducationGradeEntity {
    private String educationId;

    private String educationName;

    /**
     * The accessors are named getGradeList and setGradeList even though the field is
     * gradeInfoList. Bean-style tools therefore see a property called gradeList, while the field
     * itself is named gradeInfoList.
     */
    private List<GradeEntity> gradeInfoList;

    public String getEducationId() {
        return educationId;
    }

    public String getEducationName() {
        return educationName;
    }

    public List<GradeEntity> getGradeList() {
        return gradeInfoList;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public void setGradeList(List<GradeEntity> gradeInfoList) {
        this.gradeInfoList = gradeInfoList;
    }
}
