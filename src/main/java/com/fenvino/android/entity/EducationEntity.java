/*
 * Holds four strings about one education entry (education, educationName, orgName and status) with
 * plain getters and setters. There are no checks or defaults, so each value stays null until it is
 * set.
 */
package com.fenvino.android.entity;

public class EducationEntity {
    private String  education;

    private String educationName;


    private String orgName;

    private String status;

    public String getEducation() {
        return education;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getStatus() {
        return status;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
