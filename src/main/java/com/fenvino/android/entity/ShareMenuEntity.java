/*
 * Describes a share menu for one business id as rows of ShareItem entries held in a nested list.
 * There is no parcelling and no logic, only plain accessors. ShareItem also declares string
 * constants for action names. Nothing in the class ties those constants to the action field, so
 * any value it receives is kept as given.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * 分享菜单的实体类
 *
 */

public class ShareMenuEntity {

    /**
     * 对应的id
     */
    private String businessId;
    /**
     * The outer list holds groups and each inner list holds the items of one group. The field has
     * no initialiser, so both levels can be null or empty and readers must check before indexing.
     */
    private List<List<ShareItem>> menu;

    public String getBusinessId() {
        return businessId;
    }

    public List<List<ShareItem>> getMenu() {
        return menu;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setMenu(List<List<ShareItem>> menu) {
        this.menu = menu;
    }


    /**
     * All six fields are Strings with no initialiser, so each is null until set. Even login is
     * stored raw, not converted to a boolean.
     */
    public static class ShareItem {
        /**
         * 保存图片
         */
        public static final String ACTION_SAVE_PIC = "savePic";
        /**
         * 删除
         */
        public static final String ACTION_DELETE = "delete";
        /**
         * 私信
         */
        public static final String ACTION_SIXIN = "message";
        /**
         * 微信
         */
        public static final String ACTION_WX = "wxChat";
        /**
         * 微信朋友圈
         */
        public static final String ACTION_WXCIRCLE = "wxMoments";
        /**
         * 举报
         */
        public static final String ACTION_REPORT = "report";
        /**
         * 不看他
         */
        public static final String ACTION_SHIELD = "shield";

        /**
         * 邀请好友
         */
        public static final String ACTION_ACTIVITY_INVITE = "inviteActivity";
        /**
         * 更新活动
         */
        public static final String ACTION_ACTIVITY_UPDATE = "updateActivity";
        /**
         * 取消活动
         */
        public static final String ACTION_ACTIVITY_DISSOLVE = "dismissActivity";
        /**
         * 退出活动
         */
        public static final String ACTION_ACTIVITY_QUIT = "quitActivity";
        private String name;
        private String type;
        private String menuId;
        private String icon;
        private String action;
        /**
         * Kept as text; any true/false reading of it has to be done by the code that consumes it.
         */
        private String login;

        /**
         * Returns the raw string. To match it against an ACTION_ constant, use equals rather than
         * ==, since these are String objects.
         */
        public String getAction() {
            return action;
        }

        public String getIcon() {
            return icon;
        }

        public String getLogin() {
            return login;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
