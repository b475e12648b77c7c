/*
 * Serializable pair of a grade name and a grade id, both strings, stored and returned unchanged by
 * their accessors.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class GradeEntity implements Serializable {

    private String gradeName;
    private String gradeId;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }
}
