/*
 * Describes an education record: admission time, education type, education level, and the
 * organization's id, name and type. A record can contain further records of the same class in
 * orgList, forming a tree whose nodes all share these string fields.
 */
package com.fenvino.android.entity;

import java.util.List;

public class EduInfoEntity {
    private   String admissionTime;
    private   String eduType;
    private   String education;
    private   String orgId;
    /**
     * Holds child records of this same class, and each child may hold its own orgList. A walk over
     * the tree must handle null or empty lists at any depth. Nothing here prevents a record from
     * appearing inside its own subtree.
     */
    private   List<EduInfoEntity> orgList;
    private   String orgName;
    private   String orgType;

    public String getAdmissionTime() {
        return admissionTime;
    }

    public String getEduType() {
        return eduType;
    }

    public String getEducation() {
        return education;
    }

    public String getOrgId() {
        return orgId;
    }

    public List<EduInfoEntity> getOrgList() {
        return orgList;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setAdmissionTime(String admissionTime) {
        this.admissionTime = admissionTime;
    }

    public void setEduType(String eduType) {
        this.eduType = eduType;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgList(List<EduInfoEntity> orgList) {
        this.orgList = orgList;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }
}
