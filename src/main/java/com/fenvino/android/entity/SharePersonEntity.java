/*
 * Holds a list of share targets, each a SharePersonBean carrying a name, type, avatar, id and a
 * check flag. The class has only plain accessors and no logic. The list is null until set.
 */
package com.fenvino.android.entity;

import java.util.List;

/**分享的人员实体类
 */
public class SharePersonEntity {

    private List<SharePersonBean> sharePersons;

    public List<SharePersonBean> getSharePersons() {
        return sharePersons;
    }

    public void setSharePersons(List<SharePersonBean> sharePersons) {
        this.sharePersons = sharePersons;
    }

    public static class SharePersonBean {
        /**
         * 昵称
         */
        private String name;
        /**
         * 类型
         */
        private String type;
        /**
         * 聊天对象头像
         */
        private String headAvatar;
        /**
         * 聊天id
         */
        private String id;

        /**
         * A primitive boolean, so it starts as false, whereas the String fields start as null.
         */
        private boolean ischeck;

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * The "is" prefix is added to the field name ischeck following the bean convention for
         * boolean getters, which gives this doubled form.
         */
        public boolean isIscheck() {
            return ischeck;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
