/*
 * Holds the settings of one tribe as plain fields: id, name, picture and description, counts kept
 * as strings, string flags, a PermissionBean and a list of Member rows. Nothing here parses or
 * checks the values, so each getter returns exactly what the matching setter stored, and any field
 * never set stays null. Member extends the list library's JSectionEntity, so the objects in
 * memberList can be fed straight to a sectioned list. In that list isHead decides which rows are
 * headers, while checked and level carry per-row state that only the caller changes.
 */
package com.fenvino.android.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

public class TribeSetEntity {

    /**
     * Kept as a String, not a number, so any arithmetic or comparison on the count needs parsing
     * by the caller.
     */
    private String adminNum;

    /**
     * Null until setMemberList is called; the getter hands back the stored list itself, so changes
     * made through that reference show in this object.
     */
    private List<Member> memberList;

    private String members;

    private PermissionBean permission;

    /**
     * This flag and the two after it are raw strings; this class attaches no meaning to their
     * values, and callers compare them themselves.
     */
    private String quitFlag;

    private String setNotDisturb;

    private String setTop;

    private String tribeDesc;

    private String tribeId;

    private String tribeName;

    private String tribePic;

    public String getAdminNum() {
        return adminNum;
    }

    public List<Member> getMemberList() {
        return memberList;
    }

    public String getMembers() {
        return members;
    }

    public PermissionBean getPermission() {
        return permission;
    }

    public String getQuitFlag() {
        return quitFlag;
    }

    public String getSetNotDisturb() {
        return setNotDisturb;
    }

    public String getSetTop() {
        return setTop;
    }

    public String getTribeDesc() {
        return tribeDesc;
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

    public void setAdminNum(String adminNum) {
        this.adminNum = adminNum;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setPermission(PermissionBean permission) {
        this.permission = permission;
    }

    public void setQuitFlag(String quitFlag) {
        this.quitFlag = quitFlag;
    }

    public void setSetNotDisturb(String setNotDisturb) {
        this.setNotDisturb = setNotDisturb;
    }

    public void setSetTop(String setTop) {
        this.setTop = setTop;
    }

    public void setTribeDesc(String tribeDesc) {
        this.tribeDesc = tribeDesc;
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

    /**
     * Groups the tribe's permission fields; the three flags are strings returned as stored, and
     * needAuditInfo is an object of another entity type, null unless set.
     */
    public static class PermissionBean {

        private String dismissFlag;
        private String inviteFlag;
        private MottoEntity.AuditInfo needAuditInfo;
        private String removeFlag;

        public String getDismissFlag() {
            return dismissFlag;
        }

        public String getInviteFlag() {
            return inviteFlag;
        }

        public MottoEntity.AuditInfo getNeedAuditInfo() {
            return needAuditInfo;
        }

        public String getRemoveFlag() {
            return removeFlag;
        }

        public void setDismissFlag(String dismissFlag) {
            this.dismissFlag = dismissFlag;
        }

        public void setInviteFlag(String inviteFlag) {
            this.inviteFlag = inviteFlag;
        }

        public void setNeedAuditInfo(MottoEntity.AuditInfo needAuditInfo) {
            this.needAuditInfo = needAuditInfo;
        }

        public void setRemoveFlag(String removeFlag) {
            this.removeFlag = removeFlag;
        }


    }

    /**
     * One member row. JSectionEntity asks its subclasses for isHeader() to decide between header
     * and normal layout, and here that answer comes from isHead, so a row becomes a header only
     * after setHead(true).
     */
    public static class Member extends JSectionEntity {

        private String accountNickname;
        private String avatarUrl;
        private IdentityEntity capacityInfo;
        private String isAttention;
        private String showAttention;
        private String userId;
        private String userRole;
        /**
         * Both start false, so a freshly built or parsed member is a normal, unchecked row.
         */
        private boolean isHead = false;
        private boolean checked = false;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Declared after its accessors, which Java allows; starts at 0 and changes only through
         * setLevel.
         */
        private int level = 0;

        public boolean isHead() {
            return isHead;
        }

        public void setHead(boolean head) {
            isHead = head;
        }

        /**
         * Returns the same field as isHead(), so the two can never disagree.
         */
        @Override
        public boolean isHeader() {
            return isHead;
        }


        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }


        public String getAccountNickname() {
            return accountNickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getShowAttention() {
            return showAttention;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setShowAttention(String showAttention) {
            this.showAttention = showAttention;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }
    }


}
