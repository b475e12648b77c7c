/*
 * Wraps a list of roles, each a roleType code and a roleDesc text, both Strings; LiveClientMessage
 * carries one of these in its roleInfo field.
 */
package com.fenvino.android.entity;

import java.util.List;

public class LiveRoleInfo {

    private List<LiveRole> liveRole;

    public void setLiveRole(List<LiveRole> liveRole) {
        this.liveRole = liveRole;
    }

    public List<LiveRole> getLiveRole() {
        return liveRole;
    }


    /**
     * The roleType is a String code, so checks against it use equals.
     */
    public static class LiveRole {
        private String roleDesc;
        private String roleType;

        public String getRoleDesc() {
            return roleDesc;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleDesc(String roleDesc) {
            this.roleDesc = roleDesc;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }
    }
}
