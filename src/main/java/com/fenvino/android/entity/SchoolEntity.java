/*
 * Holds one row for a picker of organizations: name, id and type, a pinyin initial, an
 * item-or-header flag, a checked state and a list of fuzzy-search keys, plus many further string
 * fields, each with a plain getter and setter. Two fields, firstPinyinOne and isSchoolItem, are
 * public, so code can read or write them directly as well as through their accessors; both routes
 * touch the same field. isSchoolItem starts true from its initializer, checked starts false,
 * errorType starts 0 and every reference field starts null. getFuzzyKey and getFuzzySearchKey both
 * return the fuzzySearchKey list.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class SchoolEntity implements Serializable {

    private String orgName;
    private String orgId;
    /**
     * Compared as a string; a row whose initial was never set holds null, so grouping code must
     * handle rows without one.
     */
    public String firstPinyinOne;
    /** Schools are items; the letter headers of the picker set this to false. */
    public boolean isSchoolItem = true;
    private String orgType;
    private String id;
    private String action;
    private String time;
    private String type;
    private String name;
    /**
     * admissionTime is a string with no date parsing here.
     */
    private String admissionTime;
    private String nextOrgType;
    /**
     * support, java, annotation, appcompat, recyclerview, android, schedulers and fenvino are
     * ordinary string fields with matching accessors; each only stores and returns text.
     */
    private String support;
    private String java;
    private String userId;
    private String accountNickname;
    private String headAvatar;
    private String isAttention;
    private String capacityInfo;
    /**
     * searchTime, like time and admissionTime, is text with no date parsing, so ordering rows by
     * it compares strings unless a caller parses them first.
     */
    private String searchTime;
    /**
     * A primitive boolean, so it can never be null and a new row starts unchecked; calling
     * setChecked(false) and never calling it read back the same.
     */
    private boolean checked;
    private String annotation;
    private String appcompat;
    private String recyclerview;
    private String android;
    private String schedulers;
    private String grade;
    /**
     * Stored by reference. getFuzzySearchKey and getFuzzyKey both return this same list object, so
     * adding a key through either result changes what the other returns.
     */
    private List<String> fuzzySearchKey;
    /**
     * A primitive int starting at 0, so an unset value reads the same as an explicit
     * setErrorType(0).
     */
    private int errorType;
    /**
     * stateContent and message are free text; nothing here ties them to errorType, so any
     * combination of the three can be set.
     */
    private String stateContent;
    private String fenvino;
    private String fuzzyKey;
    private String message;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getFirstPinyinOne() {
        return firstPinyinOne;
    }

    public void setFirstPinyinOne(String firstPinyinOne) {
        this.firstPinyinOne = firstPinyinOne;
    }

    /**
     * Reads the public field, so a direct write to isSchoolItem is seen here immediately.
     */
    public boolean getIsSchoolItem() {
        return isSchoolItem;
    }

    public void setIsSchoolItem(boolean isSchoolItem) {
        this.isSchoolItem = isSchoolItem;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdmissionTime() {
        return admissionTime;
    }

    public void setAdmissionTime(String admissionTime) {
        this.admissionTime = admissionTime;
    }

    public String getNextOrgType() {
        return nextOrgType;
    }

    public void setNextOrgType(String nextOrgType) {
        this.nextOrgType = nextOrgType;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getJava() {
        return java;
    }

    public void setJava(String java) {
        this.java = java;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountNickname() {
        return accountNickname;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getCapacityInfo() {
        return capacityInfo;
    }

    public void setCapacityInfo(String capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public String getAppcompat() {
        return appcompat;
    }

    public void setAppcompat(String appcompat) {
        this.appcompat = appcompat;
    }

    public String getRecyclerview() {
        return recyclerview;
    }

    public void setRecyclerview(String recyclerview) {
        this.recyclerview = recyclerview;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public String getSchedulers() {
        return schedulers;
    }

    public void setSchedulers(String schedulers) {
        this.schedulers = schedulers;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public List<String> getFuzzySearchKey() {
        return fuzzySearchKey;
    }

    /**
     * Replaces the list reference without copying. Passing null makes both getFuzzySearchKey and
     * getFuzzyKey return null, so a search that iterates the result must check for it.
     */
    public void setFuzzySearchKey(List<String> fuzzySearchKey) {
        this.fuzzySearchKey = fuzzySearchKey;
    }

    public int getErrorType() {
        return errorType;
    }

    /**
     * Takes any int, negative values included; no range is checked here.
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getStateContent() {
        return stateContent;
    }

    public void setStateContent(String stateContent) {
        this.stateContent = stateContent;
    }

    public String getFenvino() {
        return fenvino;
    }

    public void setFenvino(String fenvino) {
        this.fenvino = fenvino;
    }

    /**
     * The pinyin keys the lists match a search against: the ones setFuzzySearchKey stored.
     */
    public List<String> getFuzzyKey() {
        return fuzzySearchKey;
    }

    public void setFuzzyKey(String fuzzyKey) {
        this.fuzzyKey = fuzzyKey;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
