/*
 * Flat record of one tribe's details, such as its name, picture, group id, join and show status,
 * together with the setTop and setNotDisturb values. Every field is a String, and every accessor
 * stores or returns it unchanged, so status-like values must be compared as text and a null stays
 * null.
 */
package com.fenvino.android.entity;

public class TribeInfoEntity {

    private String status;
    private String groupId;
    private String bottomContent;
    /**
     * Settings value held as text like setTop; nothing here converts it, so a caller that toggles
     * it must write back the exact string form that its readers compare against.
     */
    private String setNotDisturb;
    private String tribePic;
    private String tribeName;
    private String joinStatus;
    private String showStatus;
    private String tribeId;
    private String setTop;

    public String getBottomContent() {
        return bottomContent;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public String getSetNotDisturb() {
        return setNotDisturb;
    }

    public String getSetTop() {
        return setTop;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }

    public String getTribePic() {
        return tribePic;
    }

    public void setBottomContent(String bottomContent) {
        this.bottomContent = bottomContent;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setSetNotDisturb(String setNotDisturb) {
        this.setNotDisturb = setNotDisturb;
    }

    public void setSetTop(String setTop) {
        this.setTop = setTop;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public void setTribePic(String tribePic) {
        this.tribePic = tribePic;
    }
}
